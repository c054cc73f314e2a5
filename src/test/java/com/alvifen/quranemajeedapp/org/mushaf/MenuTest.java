/*
 * Robolectric tests of the surah list's options menu and the screens it opens. startApp runs the
 * app through AppLauncher.startFromSplash before each test. Most tests click a menu item on that
 * MainActivity and read the intent it started from its shadow. openFromMenu checks that intent's
 * target and builds the screen from it, and jumpTo drives the latest jump dialog. Preferences
 * written through Util by one screen are read back by later screens.
 */
package com.alvifen.quranemajeedapp.org.mushaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.mushaf.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.RulesActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MainActivity main;

    @Before
    public void startApp() {
        main = AppLauncher.startFromSplash();
    }

    /** Picks a menu item of the surah list and opens the screen that it starts. */
    private <T extends Activity> T openFromMenu(int item, Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each click's intent
        // must be read before the next click, or a test checks the wrong intent.
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views are ready for
        // findViewById.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private AlertDialog jumpTo(String surahNumber) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Relies on the dialog's view being a LinearLayout whose child at index 1 is the number
        // field; if that order changes, this cast fails.
        EditText field = (EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1);
        field.setText(surahNumber);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button posted, such as a toast or a new dialog,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void jumpToSurahOpensAValidNumberAndAsksAgainOtherwise() {
        shadowOf(main).clickMenuItem(R.id.action_jump);
        // 114 is accepted and opens that surah. The inputs below cover empty, 0 and 115, one past
        // the last surah.
        jumpTo("114");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AyahListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("114", intent.getStringExtra("surahNumber"));
        assertEquals("-1", intent.getStringExtra("scrollPosition"));

        // Each rejected input must show the "Invalid Input" toast, replace the dialog with a new
        // showing one, and start no activity, so the user is asked again.
        for (String invalid : new String[]{"", "0", "115"}) {
            shadowOf(main).clickMenuItem(R.id.action_jump);
            AlertDialog dialog = jumpTo(invalid);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid Input"));
            assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        }

        // The last new dialog is closed with its negative button to check that cancel dismisses it
        // without another prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsSavesEachSpinnerAndShowsItAgain() {
        SettingsActivity settings = openFromMenu(R.id.action_settings, SettingsActivity.class);
        // spinners and values are parallel arrays: values[i] is the item picked on spinners[i].
        int[] spinners = {R.id.arabic_font_spinner, R.id.arabic_font_size_spinner, R.id.screen_options_spinner,
                R.id.arabic_text_color_spinner, R.id.text_type_spinner, R.id.tajweed_spinner,
                R.id.arabic_text_color_spinner_marker};
        String[] values = {"PDMS_Saleem", "20", "Disabled", "Blue", "Uthmani", "Enabled", "Red"};
        for (int i = 0; i < spinners.length; i++) {
            Spinner spinner = settings.findViewById(spinners[i]);
            // Items are matched by their text, so the test does not depend on where each item sits
            // in its spinner.
            for (int position = 0; position < spinner.getCount(); position++) {
                if (spinner.getItemAtPosition(position).equals(values[i])) {
                    spinner.setSelection(position);
                }
            }
            // Idling lets the spinner's selection listener save its value and update the demo text
            // before the next spinner changes.
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView demo = settings.findViewById(R.id.text_demo);
        // Size 20 is in sp, so the expected pixel size is 20 times scaledDensity, within 0.01.
        assertEquals(20 * settings.getResources().getDisplayMetrics().scaledDensity, demo.getTextSize(), 0.01);
        assertEquals(ContextCompat.getColor(settings, R.color.blue_text_color), demo.getCurrentTextColor());
        assertEquals("PDMS_Saleem", Util.getTextFont(settings));
        assertEquals(Integer.valueOf(20), Util.getArabicTextFontSize(settings));
        assertEquals("Disabled", Util.getScreenOnOption(settings));
        assertEquals("Uthmani", Util.getTextType(settings));
        assertEquals("Enabled", Util.getTajweedOption(settings));
        assertEquals("Red", Util.getArabicMarkerTextColor(settings));

        // A new SettingsActivity must read every saved value back into its spinner.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < spinners.length; i++) {
            assertEquals(values[i], ((Spinner) again.findViewById(spinners[i])).getSelectedItem());
        }
    }

    @Test
    public void aThemeChangeRelaunchesSettingsAndTheSurahListOnReturn() {
        // The list is stopped as if Settings had opened over it, so restart later acts as the
        // return to it.
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
        list.pause().stop();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner themes = settings.findViewById(R.id.theme_spinner);
        // Position 1 of the theme spinner is expected to be Dark. Picking it saves the theme,
        // finishes Settings and starts Settings again so the new theme applies.
        themes.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dark", Util.getTheme(settings));
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // On restart the stopped list sees the changed theme, finishes and starts a new
        // MainActivity.
        list.restart();
        assertTrue(list.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rulesShowsTheSixRuleTextsWithTheDarkBackgroundInDark() {
        // The theme is saved before the rules screen is built, because the background colour
        // checked below must come from it.
        Util.setTheme(main, "Dark");
        RulesActivity rules = openFromMenu(R.id.action_tajweed_rules, RulesActivity.class);
        int[] texts = {R.id.ghunna_text, R.id.ikhfaa_text, R.id.idhgam_text, R.id.idhgam_wo_text, R.id.iqlab_text, R.id.qalqala_text};
        for (int id : texts) {
            TextView text = rules.findViewById(id);
            assertTrue(text.getText().length() > 40);
            // Each text must hold more than 40 characters, and any HTML in it must be rendered
            // rather than shown as raw tags.
            assertFalse(text.getText().toString().contains("<b>"));
            assertEquals(ContextCompat.getColor(rules, R.color.colorPrimary_Dark), ((ColorDrawable) text.getBackground()).getColor());
        }
    }

    @Test
    public void aboutShowsItsTextUnderTheAppsName() {
        AboutActivity about = openFromMenu(R.id.action_about, AboutActivity.class);
        assertEquals("About " + about.getString(R.string.app_name) + " App", about.getSupportActionBar().getTitle().toString());
        assertTrue(((TextView) about.findViewById(R.id.about)).getText().length() > 100);
    }

    @Test
    public void upClosesAboutRulesAndSettings() {
        // Each screen comes from its own menu click, and openFromMenu reads each started intent
        // before the next click.
        AppCompatActivity[] screens = {openFromMenu(R.id.action_about, AboutActivity.class),
                openFromMenu(R.id.action_tajweed_rules, RulesActivity.class),
                openFromMenu(R.id.action_settings, SettingsActivity.class)};
        for (AppCompatActivity screen : screens) {
            // android.R.id.home is the toolbar's up button.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void shareAppOffersAChooserOverTheAppsNameAndStoreLink() {
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("'" + main.getString(R.string.app_name) + "'"));
        // The shared text must carry the app name in single quotes and the store details path with
        // this package id.
        assertTrue(text.contains("details?id=com.alvifen.quranemajeedapp.org.mushaf"));
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        // Robolectric does not check for a handler by default, so the market intent is what gets
        // started here.
        assertEquals(Uri.parse("market://details?id=com.alvifen.quranemajeedapp.org.mushaf"),
                shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        // For more apps only the store scheme is checked.
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void rateAppFallsBackToTheWebLinkWithoutAStoreApp() {
        // checkActivities(true) makes startActivity fail for any intent that no activity handles.
        // Only the web link is given a handler here, so the market intent fails and the app must
        // fall back to the https link.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);

        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        assertEquals("https", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }
}
