/*
 * Robolectric tests for QuranArabicUtilsd.getTajweed, which returns Spanned text whose
 * ForegroundColorSpan colours are compared with each tajweed rule's colour resource. They check
 * plain and Uthmani spellings, and that idgham is skipped inside a single word. They check that
 * verse markers and numbers are coloured only after a marker colour is chosen, and how the reader
 * screen shows tajweed depending on the stored options. Each preference setter runs before the
 * getTajweed or openReader call whose result it is meant to change.
 */
package com.alvifen.quranemajeedapp.org.mushaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.mushaf.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.mushaf.data.QuranArabicUtilsd;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TajweedTest {

    /**
     * This one application context renders the text, resolves the colour resources and receives
     * every Util preference write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The colour that the text carries at the first index of part, or 0 where it has none. */
    private int colourAt(CharSequence text, String part) {
        // Only the first occurrence of part is checked, and a missing part fails the test with
        // part as the message instead of reading as uncoloured.
        int index = text.toString().indexOf(part);
        assertTrue(part, index >= 0);
        // The range index to index+1 picks the spans covering that first character; if several
        // overlap, the last one returned decides the result.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(index, index + 1, ForegroundColorSpan.class);
        return spans.length == 0 ? 0 : spans[spans.length - 1].getForegroundColor();
    }

    private int colour(int resource) {
        // Resolves a resource id to the ARGB int that a span stores, so the two can be compared
        // directly.
        return ContextCompat.getColor(context, resource);
    }

    @Test
    public void eachRuleColoursItsLetters() {
        CharSequence ghunna = QuranArabicUtilsd.getTajweed("إِنَّ ٱللَّهَ", context);
        assertEquals(colour(R.color.tajweed_ghunna), colourAt(ghunna, "نَّ"));
        // Zero here shows that the colour stops at the end of the rule's letters and does not
        // reach the next word.
        assertEquals(0, colourAt(ghunna, "ٱللَّهَ"));

        CharSequence ikhfa = QuranArabicUtilsd.getTajweed("مِنْ قَبْلِ", context);
        assertEquals(colour(R.color.tajweed_ikhfa), colourAt(ikhfa, "نْ"));
        // Ikhfa colours the following letter as well as the noon.
        assertEquals(colour(R.color.tajweed_ikhfa), colourAt(ikhfa, "ق"));

        CharSequence idgham = QuranArabicUtilsd.getTajweed("مَنْ يَقُولُ", context);
        assertEquals(colour(R.color.tajweed_idgham), colourAt(idgham, "نْ"));

        CharSequence withoutGhunna = QuranArabicUtilsd.getTajweed("هُدًى لِّلْمُتَّقِينَ", context);
        assertEquals(colour(R.color.tajweed_idgham_without_ghunna), colourAt(withoutGhunna, "ًى"));

        CharSequence iqlab = QuranArabicUtilsd.getTajweed("مِنْ بَعْدِ", context);
        assertEquals(colour(R.color.tajweed_iqlab), colourAt(iqlab, "نْ"));

        CharSequence qalqala = QuranArabicUtilsd.getTajweed("قَدْ أَفْلَحَ", context);
        assertEquals(colour(R.color.tajweed_qalqala), colourAt(qalqala, "دْ"));

        CharSequence plain = QuranArabicUtilsd.getTajweed("عَلَى", context);
        // Object.class counts spans of every kind, so uncoloured text must carry no markup at all.
        assertEquals(0, ((Spanned) plain).getSpans(0, plain.length(), Object.class).length);
    }

    @Test
    public void theUthmaniSpellingsMatchToo() {
        // A noon sakin with no mark, the Uthmani sukun, its tanween marks and the small meem of iqlab.
        assertEquals(colour(R.color.tajweed_ikhfa), colourAt(QuranArabicUtilsd.getTajweed("أَنتُمۡ", context), "نت"));
        assertEquals(colour(R.color.tajweed_qalqala), colourAt(QuranArabicUtilsd.getTajweed("قَدۡ", context), "دۡ"));
        assertEquals(colour(R.color.tajweed_idgham_without_ghunna),
                colourAt(QuranArabicUtilsd.getTajweed("هُدٗى لِّلۡمُتَّقِينَ", context), "ٗى"));
        assertEquals(colour(R.color.tajweed_iqlab), colourAt(QuranArabicUtilsd.getTajweed("أَلِيمُۢ بِمَا", context), "ُۢ"));
    }

    @Test
    public void idghamNeedsTheGapBetweenWords() {
        CharSequence text = QuranArabicUtilsd.getTajweed("ٱلدُّنْيَا", context);
        // Without a space before the next letter, the noon gets neither the idgham colour nor any
        // other.
        assertEquals(0, colourAt(text, "نْ"));
    }

    @Test
    public void theMarkerColourColoursMarkersAndDefaultLeavesThem() {
        String text = "رَبِّ ٱلْعَـٰلَمِينَ  ۞   مَـٰلِكِ  4  ";
        // With the default marker option, the marker carries no colour.
        assertEquals(0, colourAt(QuranArabicUtilsd.getTajweed(text, context), "۞"));

        // The option is read when getTajweed is called, so only the second call sees Red.
        Util.setArabicMarkerTextColor(context, "Red");
        CharSequence coloured = QuranArabicUtilsd.getTajweed(text, context);
        assertEquals(colour(R.color.red_text_color), colourAt(coloured, "۞"));
        // The verse-number digit takes the marker colour too.
        assertEquals(colour(R.color.red_text_color), colourAt(coloured, "4"));
    }

    @Test
    public void theReaderShowsTajweedOnlyWhenEnabledWithTheDefaultColour() {
        Intent intent = new Intent(context, AyahListActivity.class)
                .putExtra("surahNumber", "2").putExtra("scrollPosition", "-1");
        // Tajweed is off by default, so no colour spans appear.
        assertEquals(0, spanCount(AppLauncher.openReader(intent)));

        Util.setTajweedOption(context, "Enabled");
        // Surah 2 is long enough that more than 100 spans prove colouring ran over the whole text.
        assertTrue(spanCount(AppLauncher.openReader(intent)) > 100);

        Util.setArabicTextColor(context, "Green");
        // A non-default Arabic text colour turns tajweed colouring off even while the option stays
        // Enabled.
        assertEquals(0, spanCount(AppLauncher.openReader(intent)));
    }

    private int spanCount(AyahListActivity reader) {
        CharSequence text = ((TextView) reader.findViewById(R.id.text)).getText();
        // Text that is not Spanned counts as having no spans.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length : 0;
    }
}
