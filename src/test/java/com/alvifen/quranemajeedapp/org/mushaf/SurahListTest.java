/*
 * Robolectric tests of the surah list on MainActivity: search filtering, row contents, focus on
 * scroll, opening a surah and the last read button. startApp starts the app from Splash before
 * each test and keeps its RecyclerView. search types into the field and lays the list out, so
 * tests can then find rows by child index. The last test goes through the reader and back, to
 * check that its saved position is offered again.
 */
package com.alvifen.quranemajeedapp.org.mushaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.mushaf.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SurahListTest {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void startApp() {
        main = AppLauncher.startFromSplash();
        list = main.findViewById(R.id.recycler_view);
    }

    /** Types into the search field and returns the numbers of the rows then shown. */
    private List<String> search(String text) {
        ((EditText) main.findViewById(R.id.editTextSearch)).setText(text);
        // Measuring and laying out by hand at 480 by 100000 pixels makes every matching row a
        // child. Without it, getChildCount would reflect only the rows from the last layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.surah_number)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void searchFiltersByNameInAnyCaseAndByNumber() {
        assertTrue(search("bAqArA").contains("2"));
        assertTrue(search("18").contains("18"));
        assertEquals(0, search("no such surah").size());
        // An empty query brings back all 114 surahs.
        assertEquals(114, search("").size());
    }

    @Test
    public void eachRowShowsNumberAndBothNames() {
        search("");
        // Child 1 is surah 2 because the empty search restores the full list in surah_number
        // order.
        View row = list.getChildAt(1);
        assertEquals("2", ((TextView) row.findViewById(R.id.surah_number)).getText().toString());
        assertEquals("Al-Baqarah", ((TextView) row.findViewById(R.id.surah_name_english)).getText().toString());
        assertEquals("البقرة", ((TextView) row.findViewById(R.id.surah_name_arabic)).getText().toString());
    }

    @Test
    public void scrollingTheListClearsTheSearchFieldsFocus() {
        EditText field = main.findViewById(R.id.editTextSearch);
        field.requestFocus();
        assertTrue(field.hasFocus());
        // A scroll of 300 pixels must take focus away from the search field.
        list.scrollBy(0, 300);
        assertFalse(field.hasFocus());
    }

    @Test
    public void tappingARowOpensThatSurah() {
        search("18");
        // With the search "18" the first row is surah 18, and tapping it must open that surah
        // fresh.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AyahListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("18", intent.getStringExtra("surahNumber"));
        assertEquals("-1", intent.getStringExtra("scrollPosition"));
    }

    @Test
    public void lastReadOpensSurahOneAtFirstAndThenTheSurahLastLeft() {
        // With no saved position yet, the last read button opens surah 1.
        main.findViewById(R.id.lastread_fab).performClick();
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals("1", first.getStringExtra("surahNumber"));

        search("18");
        list.getChildAt(0).performClick();
        ActivityController<AyahListActivity> reader =
                Robolectric.buildActivity(AyahListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = reader.get().findViewById(R.id.content_scroll);
        // Robolectric's text layout does not wrap lines: give the text the height it has on a device.
        scroll.getChildAt(0).layout(0, 0, scroll.getWidth(), 20000);
        // Scrolling moves only as far as the taller child allows, so scrollY is read back and used
        // instead of 700.
        scroll.scrollTo(0, 700);
        int scrollY = scroll.getScrollY();
        assertTrue(scrollY > 0);
        // Going through pause, stop and destroy lets the reader save its surah and scroll offset
        // as the last read position.
        reader.pause().stop().destroy();

        main.findViewById(R.id.lastread_fab).performClick();
        Intent last = shadowOf(main).getNextStartedActivity();
        assertEquals("18", last.getStringExtra("surahNumber"));
        // The saved scroll offset must come back as a string extra, so the reader can resume at
        // the same place.
        assertEquals(String.valueOf(scrollY), last.getStringExtra("scrollPosition"));
    }
}
