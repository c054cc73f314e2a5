/*
 * Lets the user choose eight reading preferences from spinners and saves each one through Util,
 * previewing font, size and text color on a sample Arabic text view. onCreate applies the theme,
 * sets up the toolbar and the sample from stored values, then runs one initializer per spinner.
 * Each initializer fills its label list, binds an ArrayAdapter and preselects the stored value by
 * its index in that list. Every spinner shares this activity as its listener, and onItemSelected
 * branches on the spinner's view id and saves the chosen label text. A theme change restarts the
 * activity so the new theme is applied.
 */
package com.alvifen.quranemajeedapp.org.mushaf.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Each list holds the labels shown in one spinner, and those labels are also the exact strings
     * passed to Util. A spinner position is therefore an index into its list.
     */
    final List<String> arabicfonts = new ArrayList<>();
    final List<String> arabicfontSizes = new ArrayList<>();
    final List<String> themes = new ArrayList<>();
    final List<String> screenOnOptions = new ArrayList<>();
    final List<String> arabicColors = new ArrayList<>();
    final List<String> markerColors = new ArrayList<>();
    final List<String> textTypes = new ArrayList<>();
    final List<String> tajweedOptions = new ArrayList<>();
    /**
     * This is the preview view. It starts from the stored font and size and follows the font, size
     * and text-color spinners as they change.
     */
    TextView textDemoArabic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_settings);

        loadToolbar();

        textDemoArabic = findViewById(R.id.text_demo);
        textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
        textDemoArabic.setTextSize(Util.getArabicTextFontSize(this));

        // Each initializer registers this activity as listener before setting the selection. Any
        // selection event that follows goes through onItemSelected and saves a value that is
        // already stored. The theme branch restarts only if the stored theme actually changes.
        initializeFontSpinner();
        initializeArabicFontSizeSpinner();
        initializeThemeSpinner();
        initializeKeepScreenOnSpinner();
        initializeArabicColorSpinner();
        initializeTextTypeSpinner();
        initializeTajweedSpinner();
        initializeArabicMarkerColorSpinner();

    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Settings");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifyableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * The labels run from "1" to "100", so a size's position is size minus one. Preselection
     * assumes the stored size lies in 1..100.
     */
    private void initializeArabicFontSizeSpinner() {
        Spinner spinner = findViewById(R.id.arabic_font_size_spinner);
        spinner.setOnItemSelectedListener(this);

        for (int i = 1; i <= 100; i++) {
            arabicfontSizes.add("" + i);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicfontSizes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // For example, a stored size of 24 selects position 23, whose label is "24".
        spinner.setSelection(Util.getArabicTextFontSize(this) - 1);
    }

    private void initializeFontSpinner() {
        Spinner spinner = findViewById(R.id.arabic_font_spinner);
        spinner.setOnItemSelectedListener(this);

        arabicfonts.add("Muhammadi");
        arabicfonts.add("PDMS_Saleem");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicfonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // The stored font is matched by exact label text, so these labels must stay identical to
        // what Util.saveArabicTextFont stores.
        spinner.setSelection(arabicfonts.indexOf(Util.getTextFont(this)));

    }

    private void initializeTextTypeSpinner() {
        Spinner spinner = findViewById(R.id.text_type_spinner);
        spinner.setOnItemSelectedListener(this);

        textTypes.add("Indopak");
        textTypes.add("Uthmani");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, textTypes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Preselects by exact match against the stored text type. Splash resets that value to
        // Util.TEXT_TYPE_INDOPAK after a version change.
        spinner.setSelection(textTypes.indexOf(Util.getTextType(this)));

    }

    private void initializeTajweedSpinner() {
        Spinner spinner = findViewById(R.id.tajweed_spinner);
        spinner.setOnItemSelectedListener(this);

        tajweedOptions.add("Enabled");
        tajweedOptions.add("Disabled");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, tajweedOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(tajweedOptions.indexOf(Util.getTajweedOption(this)));

    }

    private void initializeKeepScreenOnSpinner() {
        Spinner spinner = findViewById(R.id.screen_options_spinner);
        spinner.setOnItemSelectedListener(this);

        screenOnOptions.add("Enabled");
        screenOnOptions.add("Disabled");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, screenOnOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(screenOnOptions.indexOf(Util.getScreenOnOption(this)));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The value is the label at the chosen position, for example "Green" or "24". It is saved
        // as text, except for the size, which is parsed.
        String value = parent.getItemAtPosition(position).toString();

        // One listener serves all eight spinners, so the branch is chosen by the id of the spinner
        // that fired. A spinner whose id is not listed here saves nothing.
        if (parent.getId() == R.id.arabic_font_spinner) {
            Util.saveArabicTextFont(SettingsActivity.this, value);
            textDemoArabic.setTypeface(Util.getSelectedArabicFont(SettingsActivity.this));
        } else if (parent.getId() == R.id.arabic_font_size_spinner) {
            // parseInt cannot fail here because every label in the size list is an integer string.
            Util.saveArabicTextFontSize(SettingsActivity.this, Integer.parseInt(value));
            // The size is read back from Util instead of reusing the parsed number, so the preview
            // shows what was actually stored.
            textDemoArabic.setTextSize(Util.getArabicTextFontSize(SettingsActivity.this));
        } else if (parent.getId() == R.id.theme_spinner) {

            // The theme is compared before and after saving, both read through Util. Picking the
            // theme that is already active, as the initial selection does, causes no restart.
            String oldTheme = Util.getTheme(SettingsActivity.this);
            Util.setTheme(SettingsActivity.this, value);
            String newTheme = Util.getTheme(SettingsActivity.this);

            //recreate if theme changed
            if (!newTheme.equals(oldTheme)) {
                // The intent is taken before finish() so the relaunched screen gets the same
                // intent. Its onCreate then calls setupTheme with the newly stored theme.
                final Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        } else if (parent.getId() == R.id.screen_options_spinner) {
            // Only saved; nothing on this screen uses the screen-on option.
            Util.saveScreenOnOption(SettingsActivity.this, value);
        } else if (parent.getId() == R.id.arabic_text_color_spinner) {
            // Unlike the marker color below, the text color is also applied to the preview at
            // once.
            Util.setArabicTextColor(SettingsActivity.this, value);
            textDemoArabic.setTextColor(Util.getSelectedArabicTextColor(SettingsActivity.this));
        } else if (parent.getId() == R.id.tajweed_spinner) {
            // Saved without any preview on this screen.
            Util.setTajweedOption(SettingsActivity.this, value);
        } else if (parent.getId() == R.id.text_type_spinner) {

            // Saved only; nothing on this screen is reloaded for a new text type.
            Util.setTextType(SettingsActivity.this, value);

        } else if (parent.getId() == R.id.arabic_text_color_spinner_marker) {

            // The marker color is stored, but the preview does not change.
            Util.setArabicMarkerTextColor(SettingsActivity.this, value);

        }


    }

    /**
     * Nothing is saved when a spinner loses its selection, so the stored value stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * "Default" comes first, and the labels are the strings passed to Util.setArabicTextColor.
     */
    private void initializeArabicColorSpinner() {
        Spinner spinner = findViewById(R.id.arabic_text_color_spinner);
        spinner.setOnItemSelectedListener(this);

        arabicColors.add("Default");
        arabicColors.add("Green");
        arabicColors.add("Blue");
        arabicColors.add("Red");
        arabicColors.add("Indigo");
        arabicColors.add("Navy");
        arabicColors.add("Purple");
        arabicColors.add("Pink");
        arabicColors.add("Teal");
        arabicColors.add("Maroon");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(arabicColors.indexOf(Util.getArabicTextColor(SettingsActivity.this)));
    }

    /**
     * Uses the same ten labels as the text-color spinner, but in its own list, so each adapter has
     * a separate backing list.
     */
    private void initializeArabicMarkerColorSpinner() {
        Spinner spinner = findViewById(R.id.arabic_text_color_spinner_marker);
        spinner.setOnItemSelectedListener(this);

        markerColors.add("Default");
        markerColors.add("Green");
        markerColors.add("Blue");
        markerColors.add("Red");
        markerColors.add("Indigo");
        markerColors.add("Navy");
        markerColors.add("Purple");
        markerColors.add("Pink");
        markerColors.add("Teal");
        markerColors.add("Maroon");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, markerColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(markerColors.indexOf(Util.getArabicMarkerTextColor(SettingsActivity.this)));
    }

    /**
     * "Dark" here must stay spelled exactly as Util.THEME_DARK, which RulesActivity checks.
     */
    private void initializeThemeSpinner() {
        Spinner spinner = findViewById(R.id.theme_spinner);
        spinner.setOnItemSelectedListener(this);

        // The twelve labels are the theme names saved through Util.setTheme. The stored theme is
        // preselected by exact match.
        themes.add("Light");
        themes.add("Dark");
        themes.add("Night");
        themes.add("Blue");
        themes.add("Green");
        themes.add("Red");
        themes.add("Indigo");
        themes.add("Navy");
        themes.add("Purple");
        themes.add("Pink");
        themes.add("Maroon");
        themes.add("Teal");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, themes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(themes.indexOf(Util.getTheme(this)));
    }

    /**
     * Only delegates to super; the spinners and the preview are not reinitialised here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
