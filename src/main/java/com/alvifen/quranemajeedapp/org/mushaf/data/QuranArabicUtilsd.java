package com.alvifen.quranemajeedapp.org.mushaf.data;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.mushaf.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the tajweed rules that the Rules screen explains, and the ayah markers, in a surah's
 * text. Works on both text columns: sukun may be U+0652 or U+06E1, the Uthmani text writes some
 * tanween with other marks, and a noon sakin may carry no mark at all before the next letter.
 */
public class QuranArabicUtilsd {

    private static final String SUKUN = "[\u0652\u06E1]";
    private static final String TANWEEN = "[\u064B-\u064D\u0656\u0657\u065E\u08F0-\u08F2][\u0627\u0649]?";
    // A noon sakin (with or without its sukun), a tanween, or a vowel carrying the small meem of iqlab.
    private static final String NOON_SAKIN_OR_TANWEEN = "(?:\u0646" + SUKUN + "?|" + TANWEEN + "|[\u064E-\u0650][\u06E2\u06ED])";
    // Pause signs and the small meem of iqlab that may stand between the noon and the next letter.
    private static final String SIGNS = "[\u06D6-\u06DC\u06E2\u06ED]*";
    private static final String WORD_GAP = SIGNS + "\\s+" + SIGNS;

    private static final Pattern GHUNNA = Pattern.compile("[\u0646\u0645][\u064E-\u0650]?\u0651[\u064B-\u0650]?");
    private static final Pattern IKHFA = Pattern.compile(NOON_SAKIN_OR_TANWEEN + SIGNS + "\\s*" + SIGNS
            + "[\u062A\u062B\u062C\u062F\u0630\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0641\u0642\u0643]");
    private static final Pattern IDGHAM = Pattern.compile(NOON_SAKIN_OR_TANWEEN + WORD_GAP + "[\u064A\u0646\u0645\u0648]");
    private static final Pattern IDGHAM_WITHOUT_GHUNNA = Pattern.compile(NOON_SAKIN_OR_TANWEEN + WORD_GAP + "[\u0644\u0631]");
    private static final Pattern IQLAB = Pattern.compile(NOON_SAKIN_OR_TANWEEN + SIGNS + "\\s*" + SIGNS + "\u0628");
    private static final Pattern QALQALA = Pattern.compile("[\u0642\u0637\u0628\u062C\u062F]" + SUKUN);
    // Rub el hizb and ayah separators, the sajda sign, the ruku signs that Ayah appends, and numbers.
    private static final Pattern MARKERS = Pattern.compile("[\u06DE\u06E9\uE022]|(?<=\\s)\u06E7|\\d+");

    public static SpannableString getTajweed(String text, Context context) {
        SpannableString spannable = new SpannableString(text);
        colour(spannable, GHUNNA, ContextCompat.getColor(context, R.color.tajweed_ghunna));
        colour(spannable, IKHFA, ContextCompat.getColor(context, R.color.tajweed_ikhfa));
        colour(spannable, IDGHAM, ContextCompat.getColor(context, R.color.tajweed_idgham));
        colour(spannable, IDGHAM_WITHOUT_GHUNNA, ContextCompat.getColor(context, R.color.tajweed_idgham_without_ghunna));
        colour(spannable, IQLAB, ContextCompat.getColor(context, R.color.tajweed_iqlab));
        colour(spannable, QALQALA, ContextCompat.getColor(context, R.color.tajweed_qalqala));
        String markerColor = Util.getArabicMarkerTextColor(context);
        if (!markerColor.equals(Util.TEXT_COLOR_DEFAULT)) {
            colour(spannable, MARKERS, Util.getTextColor(context, markerColor));
        }
        return spannable;
    }

    private static void colour(SpannableString spannable, Pattern pattern, int color) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
