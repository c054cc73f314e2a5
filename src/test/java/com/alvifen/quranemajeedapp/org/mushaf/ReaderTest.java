/*
 * Robolectric tests of AyahListActivity, the reader that shows one surah. Most tests open it
 * through AppLauncher.openReader with the intent that surah builds. They then check the shown
 * text, menu actions, window flags or theme. Preferences are set with Util before the reader is
 * built, because the reader reads them when it starts. text reads back the string of the single
 * TextView that holds the whole surah.
 */
package com.alvifen.quranemajeedapp.org.mushaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.mushaf.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.mushaf.data.TextService;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;
import com.alvifen.quranemajeedapp.org.mushaf.models.Ayah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    private static final String BISMILLAH = "\u0628\u0650\u0633\u0652\u0645\u0650 ";
    /**
     * Shared by the intents, the Util preference calls and TextService.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The intent with which the surah list, the jump dialog and Next surah open a surah. */
    private Intent surah(int number) {
        // Both extras travel as strings, and "-1" as scrollPosition is the value used for a fresh
        // open.
        return new Intent(context, AyahListActivity.class)
                .putExtra("surahNumber", String.valueOf(number)).putExtra("scrollPosition", "-1");
    }

    private String text(AyahListActivity reader) {
        return ((TextView) reader.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void readerShowsTheSurahWithItsTitleNumbersAndBismillah() {
        AyahListActivity reader = AppLauncher.openReader(surah(2));
        assertEquals("2 - Al-Baqarah", reader.getSupportActionBar().getTitle().toString());
        assertTrue(text(reader).startsWith(BISMILLAH));
        assertTrue(text(reader).contains("\u0627\u0644\u0653\u0645\u0653  1  "));
        // Splitting on a number with two spaces on each side drops the trailing empty part. So 286
        // parts fits 286 numbered ayahs with nothing after the last number.
        assertEquals(286, text(reader).split("  \\d+  ").length);

        assertFalse(text(AppLauncher.openReader(surah(9))).startsWith(BISMILLAH));
        assertFalse(text(AppLauncher.openReader(surah(1))).contains("\n"));
    }

    @Test
    public void textTypeChoosesTheIndopakOrUthmaniText() {
        Util.saveArabicTextFont(context, "PDMS_Saleem");
        String indopak = text(AppLauncher.openReader(surah(1)));
        assertTrue(indopak.contains("\u0671\u0644\u0652\u062D\u064E\u0645\u0652\u062F\u064F"));
        // Surah 1 has seven ayahs, and that sign must appear exactly seven times in its Indopak
        // text.
        assertEquals(7, indopak.chars().filter(c -> c == '۞').count());

        // The same opening words must now come from the Uthmani column, which writes sukun with
        // the other of the two code points that QuranArabicUtilsd accepts.
        Util.setTextType(context, "Uthmani");
        String uthmani = text(AppLauncher.openReader(surah(1)));
        assertTrue(uthmani.contains("\u0671\u0644\u06E1\u062D\u064E\u0645\u06E1\u062F\u064F"));
    }

    @Test
    public void aSajdaAyahsQalamTextDropsItsNumberAndEndsWithTheSajdaSign() {
        // Index 14 is the fifteenth ayah of surah 13 in ayah_number order, the one expected to be
        // a sajda ayah.
        Ayah sajda = new TextService().getAyahListBySurah(context, 13).get(14);
        assertTrue(sajda.isSajdaAyat());
        // For a sajda ayah the qalam column holds the plain text, four spaces and the sajda sign,
        // with no ayah number.
        assertEquals(sajda.getText() + "    \u06de", sajda.getAyahTextQalam());
    }

    @Test
    public void nextSurahOpensTheNextOneAndStopsAtTheLast() {
        ActivityController<AyahListActivity> controller = Robolectric.buildActivity(AyahListActivity.class, surah(18)).setup();
        AyahListActivity reader = controller.get();
        // Next surah must start surah 19 with a fresh scroll position and finish this reader.
        shadowOf(reader).clickMenuItem(R.id.action_go_to_next_surah);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals("19", next.getStringExtra("surahNumber"));
        assertEquals("-1", next.getStringExtra("scrollPosition"));
        assertTrue(reader.isFinishing());
        // After pause, the saved last read position must begin with this surah's number and a
        // colon.
        controller.pause();
        assertTrue(Util.getLastReadPosition(context).startsWith("18:"));

        AyahListActivity last = AppLauncher.openReader(surah(114));
        // At surah 114 there is no next surah: the reader shows a toast and stays open.
        shadowOf(last).clickMenuItem(R.id.action_go_to_next_surah);
        assertEquals("You are viewing last surah", ShadowToast.getTextOfLatestToast());
        assertFalse(last.isFinishing());
    }

    @Test
    public void tappingTheTextTogglesFullScreen() {
        AyahListActivity reader = AppLauncher.openReader(surah(1));
        View toolbar = reader.findViewById(R.id.tool_bar);
        // Each tap on the scroll view toggles between full screen, with the toolbar gone and
        // FLAG_FULLSCREEN set, and the normal window.
        reader.findViewById(R.id.content_scroll).performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        reader.findViewById(R.id.content_scroll).performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void keepScreenOnFollowsItsSetting() {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with the flag checks only keep-screen-on. It is on by default and off once the
        // option is saved as Disabled.
        assertEquals(keepOn, AppLauncher.openReader(surah(1)).getWindow().getAttributes().flags & keepOn);
        Util.saveScreenOnOption(context, "Disabled");
        assertEquals(0, AppLauncher.openReader(surah(1)).getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void upClosesTheReader() {
        AyahListActivity reader = AppLauncher.openReader(surah(1));
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void everyThemeThatSettingsOffersAppliesOnTheReader() {
        // The theme names are read from the settings spinner itself, so a theme added there is
        // also checked here.
        Spinner themes = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.theme_spinner);
        Set<Integer> navigationColours = new HashSet<>();
        for (int i = 0; i < themes.getCount(); i++) {
            Util.setTheme(context, themes.getItemAtPosition(i).toString());
            navigationColours.add(AppLauncher.openReader(surah(1)).getWindow().getNavigationBarColor());
        }
        // The themes must give 12 distinct navigation bar colours, so a theme that leaves the
        // reader with another theme's colour lowers the count.
        assertEquals(12, navigationColours.size());
    }

    @Test
    public void theReaderRelaunchesOnReturnWhenTheThemeChanged() {
        ActivityController<AyahListActivity> controller = Robolectric.buildActivity(AyahListActivity.class, surah(36)).setup();
        // The reader is stopped, the theme is changed behind it, and it is restarted as on return
        // from Settings.
        controller.pause().stop();
        Util.setTheme(context, "Dark");
        controller.restart();
        Intent relaunch = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(controller.get().isFinishing());
        // The relaunch must reopen the same surah, 36, in a new AyahListActivity.
        assertEquals("36", relaunch.getStringExtra("surahNumber"));
        assertEquals(AyahListActivity.class.getName(), relaunch.getComponent().getClassName());
    }
}
