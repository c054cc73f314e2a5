/*
 * Reads surah metadata and ayah text from the database that DatabaseHelper opens, and maps each
 * cursor row into a SurahInfo or Ayah model. Both surah lookups go through querySurahInfo with the
 * shared SURAH_QUERY column list; they differ only in the ORDER BY or WHERE clause appended and
 * its argument. getAyahListBySurah runs its own query, and its text column depends on the saved
 * text type. Each call opens the database, reads all rows and closes it in a finally block, so no
 * connection is held between calls.
 */
package com.alvifen.quranemajeedapp.org.mushaf.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvifen.quranemajeedapp.org.mushaf.models.Ayah;
import com.alvifen.quranemajeedapp.org.mushaf.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads surahs and ayahs from the database that DatabaseHelper opens.
 */
public class TextService {

    /**
     * querySurahInfo reads these columns by position, so the order of names here must match its
     * indexes 0 to 9.
     */
    private static final String SURAH_QUERY = "SELECT id, surah_number, ayah_count, start_ayah_number, name_arabic, "
            + "name_english, name_meaning, type, revelation_order, ruku_count FROM surah_info";

    public List<SurahInfo> getSurahInfoList(Context context) {
        return querySurahInfo(context, SURAH_QUERY + " ORDER BY surah_number", null);
    }

    public SurahInfo getSurahInfoBySurah(Context context, String surahNumber) {
        List<SurahInfo> surahInfoList = querySurahInfo(context, SURAH_QUERY + " WHERE surah_number = ?", new String[]{surahNumber});
        // Returns null when no row has that number, for example "115". If several rows matched,
        // only the first is returned.
        return surahInfoList.isEmpty() ? null : surahInfoList.get(0);
    }

    /**
     * Ayah.text holds the text of the chosen text type: the Uthmani text for "Uthmani", the
     * Indopak column otherwise.
     */
    public List<Ayah> getAyahListBySurah(Context context, Integer surahNumber) {
        // Any text type other than the Uthmani constant, the default Indopak included, selects the
        // plain text column.
        boolean uthmani = Util.getTextType(context).equals(Util.TEXT_TYPE_UTHMANI);
        List<Ayah> ayahList = new ArrayList<>();
        SQLiteDatabase database = new DatabaseHelper(context).getReadableDatabase();
        // Columns are read by index below, so this SELECT order fixes those indexes: text is at 3
        // and text_uthmani at 4. Ordering by ayah_number keeps the list in reading order.
        try (Cursor cursor = database.rawQuery("SELECT id, surah_number, ayah_number, text, text_uthmani, ayah_text_qalam, "
                + "ruku_end, sajda_ayat FROM ayah WHERE surah_number = ? ORDER BY ayah_number", new String[]{surahNumber.toString()})) {
            while (cursor.moveToNext()) {
                Ayah ayah = new Ayah();
                ayah.setId(cursor.getInt(0));
                ayah.setSurahNumber(cursor.getInt(1));
                ayah.setAyahNumber(cursor.getInt(2));
                ayah.setTextUthmani(cursor.getString(4));
                // textUthmani is filled from column 4 in both cases, so the Uthmani text stays
                // available even when text holds the Indopak column.
                ayah.setText(uthmani ? cursor.getString(4) : cursor.getString(3));
                ayah.setAyahTextQalam(cursor.getString(5));
                // ruku_end and sajda_ayat are stored as integers; only the value 1 counts as true,
                // and any other value gives false.
                ayah.setRukuEnd(cursor.getInt(6) == 1);
                ayah.setSajdaAyat(cursor.getInt(7) == 1);
                ayahList.add(ayah);
            }
        } finally {
            // The cursor is closed first by the try-with-resources, then this finally closes the
            // database even if a read threw.
            database.close();
        }
        return ayahList;
    }

    private List<SurahInfo> querySurahInfo(Context context, String sql, String[] arguments) {
        List<SurahInfo> surahInfoList = new ArrayList<>();
        SQLiteDatabase database = new DatabaseHelper(context).getReadableDatabase();
        try (Cursor cursor = database.rawQuery(sql, arguments)) {
            while (cursor.moveToNext()) {
                SurahInfo surahInfo = new SurahInfo();
                surahInfo.setId(cursor.getInt(0));
                surahInfo.setSurahNumber(cursor.getInt(1));
                surahInfo.setAyahCount(cursor.getInt(2));
                surahInfo.setStartAyahNumber(cursor.getInt(3));
                surahInfo.setNameArabic(cursor.getString(4));
                surahInfo.setNameEnglish(cursor.getString(5));
                surahInfo.setNameMeaning(cursor.getString(6));
                surahInfo.setType(cursor.getString(7));
                surahInfo.setRevelationOrder(cursor.getInt(8));
                surahInfo.setRukuCount(cursor.getInt(9));
                surahInfoList.add(surahInfo);
            }
        } finally {
            database.close();
        }
        return surahInfoList;
    }
}
