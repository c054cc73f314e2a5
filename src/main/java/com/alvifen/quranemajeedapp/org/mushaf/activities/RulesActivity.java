/*
 * Shows six tajweed rule explanations, each parsed from an HTML string resource into its own
 * TextView. onCreate reads the stored theme and applies it to the window before inflating the
 * layout. It then fills the six views and gives them a dark background only when the theme string
 * equals Util.THEME_DARK, and last installs a toolbar with an up arrow. Tapping that arrow
 * finishes the activity.
 */
package com.alvifen.quranemajeedapp.org.mushaf.activities;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

public class RulesActivity extends AppCompatActivity {

    TextView ghunna, ikhfaa, idhgam, idhgamwo, iqlab, qalqala;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is read once, at creation, so a later theme change only shows here after the
        // activity is created again.
        String theme = Util.getTheme(this);

        // Runs before setContentView, so the theme is already in place when the layout is
        // inflated. The third argument is true here and false in SettingsActivity.
        Util.setupTheme(this, getWindow(), true);

        setContentView(R.layout.activity_rules);

        // Each view id is paired with one string resource below, and the same six views are
        // recolored in the dark-theme block, so adding a rule means touching all three places.
        ghunna = findViewById(R.id.ghunna_text);
        ikhfaa = findViewById(R.id.ikhfaa_text);
        idhgam = findViewById(R.id.idhgam_text);
        idhgamwo = findViewById(R.id.idhgam_wo_text);
        iqlab = findViewById(R.id.iqlab_text);
        qalqala = findViewById(R.id.qalqala_text);
        // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N),
        // so older devices take the single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            ghunna.setText(Html.fromHtml(getResources().getString(R.string.gunnahtext)));
            ikhfaa.setText(Html.fromHtml(getResources().getString(R.string.ikhfatext)));
            idhgam.setText(Html.fromHtml(getResources().getString(R.string.idhghamtext)));
            idhgamwo.setText(Html.fromHtml(getResources().getString(R.string.idhghamwgtext)));
            iqlab.setText(Html.fromHtml(getResources().getString(R.string.iqlabtext)));
            qalqala.setText(Html.fromHtml(getResources().getString(R.string.qalqalatext)));


        } else {
            ghunna.setText(Html.fromHtml(getResources().getString(R.string.gunnahtext), Html.FROM_HTML_MODE_COMPACT));
            ikhfaa.setText(Html.fromHtml(getResources().getString(R.string.ikhfatext), Html.FROM_HTML_MODE_COMPACT));
            idhgam.setText(Html.fromHtml(getResources().getString(R.string.idhghamtext), Html.FROM_HTML_MODE_COMPACT));
            idhgamwo.setText(Html.fromHtml(getResources().getString(R.string.idhghamwgtext), Html.FROM_HTML_MODE_COMPACT));
            iqlab.setText(Html.fromHtml(getResources().getString(R.string.iqlabtext), Html.FROM_HTML_MODE_COMPACT));
            qalqala.setText(Html.fromHtml(getResources().getString(R.string.qalqalatext), Html.FROM_HTML_MODE_COMPACT));

        }

        // This is an exact string match, so only the "Dark" theme darkens these backgrounds; other
        // dark-looking themes such as "Night" keep the layout's default background.
        if (theme.equals(Util.THEME_DARK)) {
            ghunna.setBackgroundColor(getResources().getColor(R.color.colorPrimary_Dark));
            ikhfaa.setBackgroundColor(getResources().getColor(R.color.colorPrimary_Dark));
            idhgam.setBackgroundColor(getResources().getColor(R.color.colorPrimary_Dark));
            idhgamwo.setBackgroundColor(getResources().getColor(R.color.colorPrimary_Dark));
            iqlab.setBackgroundColor(getResources().getColor(R.color.colorPrimary_Dark));
            qalqala.setBackgroundColor(getResources().getColor(R.color.colorPrimary_Dark));
        }

        // Runs after setContentView because it looks up the toolbar in the inflated layout.
        loadToolbar();

    }

    /**
     * Installs the layout's toolbar as the action bar, sets its title and enables the up arrow,
     * which onOptionsItemSelected later receives as android.R.id.home.
     */
    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Tajweed Rules");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifyableIfStatement
        if (id == android.R.id.home) {
            // Closes this screen on the up arrow, but the item still falls through to super, whose
            // result is returned for every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to super; none of the rule texts or colors are rebuilt on a configuration
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
