/*
 * Displays one surah as a single scrollable block of Arabic text and remembers where the reader
 * stopped. onCreate takes the surah number and starting scroll offset from the intent, then loads
 * the title info and ayahs through TextService. onResume re-renders the text from the current
 * settings and restores the offset, and onPause records the offset as the last-read position.
 * Returning after a theme change rebuilds the activity.
 */
package com.alvifen.quranemajeedapp.org.mushaf.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.data.QuranArabicUtilsd;
import com.alvifen.quranemajeedapp.org.mushaf.data.TextService;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;
import com.alvifen.quranemajeedapp.org.mushaf.models.Ayah;
import com.alvifen.quranemajeedapp.org.mushaf.models.SurahInfo;

import java.util.List;

public class AyahListActivity extends AppCompatActivity {
    private String theme;
    private Integer surahNumber;
    TextView textView;
    final TextService textService = new TextService();
    private ScrollView scrollView;
    private Toolbar toolbar;
    List<Ayah> ayahList;
    /**
     * These offsets are written by onPause and read back in onResume; scrollY is replaced by the
     * intent value in onCreate.
     */
    public int scrollX = 0;
    public int scrollY = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), true);
        setContentView(R.layout.activity_ayah_list);
        scrollView = findViewById(R.id.content_scroll);

        // Both extras must be present as decimal strings, or parseInt throws. A scrollPosition of
        // -1 opens the surah at the top, because ScrollView clamps negative offsets to zero.
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        scrollY = Integer.parseInt(getIntent().getStringExtra("scrollPosition"));
        textView = findViewById(R.id.text);

        loadToolbar(textService.getSurahInfoBySurah(this, surahNumber.toString()));
        ayahList = textService.getAyahListBySurah(this, surahNumber);

        loadAyatText();
    }

    private void loadAyatText() {
        Boolean tajweedChecked = Util.getTajweedOption(this).equals(Util.TAJWEED_ENABLED);
        Boolean isDefaultColor = Util.getArabicTextColor(this).equals(Util.TEXT_COLOR_DEFAULT);
        String surahText = getSurahText(ayahList, tajweedChecked);
        // Tajweed colouring is applied only when tajweed is enabled and the text colour is still
        // the default; otherwise the plain string is shown in the chosen colour.
        textView.setText(tajweedChecked && isDefaultColor ? QuranArabicUtilsd.getTajweed(surahText, this) : surahText);
        textView.setTypeface(Util.getSelectedArabicFont(this));
        textView.setTextSize(Util.getArabicTextFontSize(this));
        textView.setTextColor(Util.getSelectedArabicTextColor(this));
        if (Util.isMuhammadiFontSelected(this)) {
            textView.setLineSpacing(1.3f, 1.3f);
        }
    }

    private String getSurahText(List<Ayah> ayahList, Boolean tajweedChecked) {

        StringBuilder surahBuilder = new StringBuilder();

        // With the Muhammadi font, each ayah's Qalam text is followed by its number with two
        // spaces on each side, so ayah 3 appends the text, two spaces, 3, and two spaces. Other
        // fonts use the standard text and put a fixed separator glyph after every ayah.
        if (Util.isMuhammadiFontSelected(this)) {
            for (Ayah ayah : ayahList) {
                surahBuilder.append(ayah.getAyahTextQalam()).append("  ").append(ayah.getAyahNumber()).append("  ");
            }
        } else {
            for (Ayah ayah : ayahList) {
                surahBuilder.append(ayah.getText()).append("  ۞   ");
            }
        }

        // Surahs 1 and 9 are left as built. Every other surah gets a fixed Arabic line, ending in
        // a newline, inserted at the very start.
        if (!surahNumber.equals(1) && !surahNumber.equals(9)) {
            surahBuilder.insert(0, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650\n");
        }

        return surahBuilder.toString();
    }

    private void loadToolbar(SurahInfo surahInfo) {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(surahInfo.getSurahNumber() + " - " + surahInfo.getNameEnglish());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        if (R.id.action_go_to_next_surah == item.getItemId()) {
            // Surah 114 is the last, so this only shows a toast. Otherwise the next surah opens at
            // the top, and this activity finishes so the back stack does not grow by one entry per
            // surah.
            if(surahNumber.equals(114)){
                Toast.makeText(this,"You are viewing last surah",Toast.LENGTH_LONG).show();
                return true;
            }
            Intent intent = new Intent(this, AyahListActivity.class);
            intent.putExtra("surahNumber", String.valueOf(surahNumber + 1));
            intent.putExtra("scrollPosition", "-1");
            startActivity(intent);
            finish();
            return true;
        }
        // Any other item goes to the shared menu handler, and the event is always reported as
        // handled.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When Theme is changed
        if (!Util.getTheme(this).equals(theme)) {
            // recreate the activity
            Intent intent = getIntent();
            // When the stored theme differs from the one read in onCreate, the activity relaunches
            // itself with the same intent so that onCreate applies the new theme.
            intent.putExtra("surahNumber", surahNumber.toString());
            finish();
            startActivity(intent);
        } else {
            // If the theme is unchanged, the keep-screen-on flag is synced again with the setting,
            // which may have changed while another screen was showing.
            if (Util.getScreenOnOption(this).equals(Util.SCREEN_ON_ENABLED)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAyatText();
        if (Util.isMuhammadiFontSelected(this)) {
            // This runs after loadAyatText, so this spacing replaces the 1.3 set there.
            textView.setLineSpacing(1.4f, 1.4f);
        } else {
            textView.setLineSpacing(1f, 1f);
        }
        // The scroll is posted so it runs after layout; before the text is measured the child has
        // no height, and the offset would be clamped to zero.
        scrollView.post(() -> scrollView.scrollTo(scrollX, scrollY));
    }

    @Override
    protected void onPause() {
        super.onPause();
        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();
        // The surah and vertical offset are stored so the main screen's last-read button can
        // reopen this spot.
        Util.setLastReadPosition(this, surahNumber, scrollY);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void toggleFullScreen(View view) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    private void setFullscreen(boolean isFullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (isFullScreen) {
            // Only the fullscreen bit is set or cleared, and other window flags are kept.
            // setAttributes must be called for the window to apply the change.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

}
