/*
 * Stores the app's user settings in one private SharedPreferences file named "properties" and
 * turns them into things the UI can use: activity themes, navigation-bar colors, typefaces loaded
 * from assets and text colors. Each setter writes one key with apply(), and each getter reads it
 * back with a built-in default, so a fresh install sees the Light theme, Indopak text, tajweed
 * off, screen-on enabled and position "1:1". setupTheme reads the theme and screen-on keys and
 * applies them to a context and its window, while getSelectedArabicFont and
 * getSelectedArabicTextColor do the same for Arabic text. handleMainMenuClick routes menu item ids
 * to activities, store pages, a share chooser, or a jump-to-surah dialog that checks the number
 * before it opens the ayah list.
 */
package com.alvifen.quranemajeedapp.org.mushaf.data;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.RulesActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.SettingsActivity;

/**
 * Has only static members and keeps no state of its own; every setting lives in the preferences
 * file, so any Context of the app reads the same values.
 */
public class Util {

    /**
     * These strings are the values stored under "theme". setupTheme and setNavColor both switch on
     * them, so a new theme needs a case in both, or it falls back to AppTheme and colorPrimary.
     */
    public static final String THEME_LIGHT = "Light";
    public static final String THEME_NIGHT = "Night";
    public static final String THEME_DARK = "Dark";
    public static final String THEME_RED = "Red";
    public static final String THEME_PINK = "Pink";
    public static final String THEME_PURPLE = "Purple";
    public static final String THEME_INDIGO = "Indigo";
    public static final String THEME_BLUE = "Blue";
    public static final String THEME_NAVY = "Navy";
    public static final String THEME_TEAL = "Teal";
    public static final String THEME_GREEN = "Green";
    public static final String THEME_MAROON = "Maroon";

    public static final String TEXT_TYPE_INDOPAK = "Indopak";
    public static final String TEXT_TYPE_UTHMANI = "Uthmani";

    /**
     * TAJWEED_ENABLED and SCREEN_ON_ENABLED are both "Enabled", and both disabled constants are
     * "Disabled", so a stored value compares equal against either pair.
     */
    public static final String TAJWEED_ENABLED = "Enabled";
    public static final String TAJWEED_DISABLED = "Disabled";

    public static final String SCREEN_ON_ENABLED = "Enabled";
    public static final String SCREEN_ON_DISABLED = "Disabled";


    /**
     * Several names match theme names, such as "Red", but they are stored under their own keys
     * ("arabicTextColor", "arabicMarkerTextColor"), so they never collide with the theme value;
     * getTextColor maps them to colors.
     */
    public static final String TEXT_COLOR_DEFAULT = "Default";
    public static final String TEXT_COLOR_RED = "Red";
    public static final String TEXT_COLOR_PINK = "Pink";
    public static final String TEXT_COLOR_PURPLE = "Purple";
    public static final String TEXT_COLOR_INDIGO = "Indigo";
    public static final String TEXT_COLOR_BLUE = "Blue";
    public static final String TEXT_COLOR_NAVY = "Navy";
    public static final String TEXT_COLOR_TEAL = "Teal";
    public static final String TEXT_COLOR_GREEN = "Green";
    public static final String TEXT_COLOR_MAROON = "Maroon";

    public static final String SEARCH_HINT = "Search Surah by Number or Name";

    public static void setTheme(Context context, String themeName) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after this sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putString("theme", themeName);
        editor.apply();
    }

    public static String getTheme(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        // Returns Light when no theme has ever been saved.
        return preferences.getString("theme", THEME_LIGHT);
    }

    public static void setVersion(Context context, Integer version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putInt("version", version);
        editor.apply();
    }

    public static Integer getVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        // Returns 0 when no version has been saved.
        return preferences.getInt("version", 0);
    }

    public static String getTextType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        return preferences.getString("textType", TEXT_TYPE_INDOPAK);
    }

    public static void setTextType(Context context, String textType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putString("textType", textType);
        editor.apply();
    }

    public static String getTajweedOption(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        return preferences.getString("tajweed", TAJWEED_DISABLED);
    }

    public static void setTajweedOption(Context context, String option) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putString("tajweed", option);
        editor.apply();
    }

    public static void setArabicTextColor(Context context, String color) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putString("arabicTextColor", color);
        editor.apply();
    }

    public static String getArabicTextColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        return preferences.getString("arabicTextColor", TEXT_COLOR_DEFAULT);
    }

    public static void setArabicMarkerTextColor(Context context, String color) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putString("arabicMarkerTextColor", color);
        editor.apply();
    }

    public static String getArabicMarkerTextColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        return preferences.getString("arabicMarkerTextColor", TEXT_COLOR_DEFAULT);
    }

    public static void setLastReadPosition(Context context, Integer surahNumber, Integer ayahNumber) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        // Surah and ayah are packed into one "surah:ayah" string; for example 2 and 255 are stored
        // as "2:255".
        editor.putString("lastReadPosition", surahNumber + ":" + ayahNumber);
        editor.apply();
    }

    public static String getLastReadPosition(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        // Readers have to split the value on ':' to get both numbers back; with nothing saved the
        // result is "1:1".
        return preferences.getString("lastReadPosition", "1:1");
    }

    private static Typeface getPDMSFont(Context context) {
        // The five font loaders differ only in the asset file name; the PDMS and Muhammadi loaders
        // are private and are reached through getSelectedArabicFont.
        return Typeface.createFromAsset(context.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
    }

    public static Typeface getAlQalamFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Al_Qalam.ttf");
    }

    private static Typeface getMuhammadiFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Muhammadi.ttf");
    }

    public static Typeface getRobotoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "roboto.regular.ttf");
    }

    public static Typeface getMontserratFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
    }

    public static void saveArabicTextFontSize(Context context, Integer fontSize) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putInt("arabicTextFontSize", fontSize);
        editor.apply();
    }

    public static Integer getArabicTextFontSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        // Returns 33 when no size has been saved.
        return preferences.getInt("arabicTextFontSize", 33);
    }

    public static void saveArabicTextFont(Context context, String fontType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putString("arabicTextFont", fontType);
        editor.apply();
    }

    public static String getTextFont(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        // The default is "Muhammadi", and the value is matched by exact string in
        // isMuhammadiFontSelected and getSelectedArabicFont.
        return preferences.getString("arabicTextFont", "Muhammadi");
    }

    public static Boolean isMuhammadiFontSelected(Context context) {
        // True only for the exact, case-sensitive "Muhammadi"; "NOORE_HIRA" or "NOORE_HUDA" give
        // false here even though getSelectedArabicFont renders them with the same typeface.
        if(getTextFont(context).equals("Muhammadi")) {
            return true;
        }else {
            return false;
        }
    }

    public static String getUrduFont(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        // Returns "PDMS_Saleem" when no value has been saved under "urduTextFont".
        return preferences.getString("urduTextFont", "PDMS_Saleem");
    }

    public static String getScreenOnOption(Context context){
        SharedPreferences preferences = context.getSharedPreferences("properties", context.MODE_PRIVATE);
        // The default is Enabled, so setupTheme keeps the screen on unless the user has turned it
        // off.
        return preferences.getString("screenOnOption", SCREEN_ON_ENABLED);
    }

    public static void saveScreenOnOption(Context context, String screenOnOption) {
        SharedPreferences.Editor editor = context.getSharedPreferences("properties", context.MODE_PRIVATE).edit();
        editor.putString("screenOnOption", screenOnOption);
        editor.apply();
    }

    public static Typeface getSelectedArabicFont(Context context) {

        String font = Util.getTextFont(context);

        // Three names share the Muhammadi typeface and everything else falls to PDMS; for example
        // "NOORE_HUDA" gives Muhammadi, while "PDMS_Saleem" or any unrecognised name gives PDMS.
        if (font.equals("PDMS_Saleem")) {
            return Util.getPDMSFont(context);
        }
        else if (font.equals("Muhammadi") || font.equals("NOORE_HIRA") || font.equals("NOORE_HUDA")) {
            return Util.getMuhammadiFont(context);
        }
        else {
            return Util.getPDMSFont(context);
        }
    }

    /**
     * The id is compared against each menu resource id in turn; the first match acts and returns,
     * and an id that matches none does nothing.
     */
    public static void handleMainMenuClick(Context context, Integer id) {

        if (R.id.action_tajweed_rules == id){
            Intent rulesIntent = new Intent(context, RulesActivity.class);
            context.startActivity(rulesIntent);
            return;
        }else
        if (R.id.action_settings == id){
            Intent intent = new Intent(context, SettingsActivity.class);
            context.startActivity(intent);
            return;
        }else
        if (R.id.action_more_apps == id){
            // Tries the market: scheme first; when no installed app handles it, startActivity
            // throws ActivityNotFoundException and the same developer page opens as a web URL
            // instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            }
            return;
        }else
        if (R.id.action_rate_app == id) {
            // The package name identifies this app's listing in both the market: and the https
            // URI, using the same fallback as "more apps".
            String appName = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
            }
            return;
        }
        else if(R.id.action_share_app == id){
            // The message combines a store link built from the package name with the app's label
            // in single quotes; createChooser makes the system ask which app to share with.
            String appLink = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            String appName = "\'" +  Util.getApplicationName(context)+ "\'";
            String message = "Recite Quran in Indopak and Uthmani script with Color Coded Tajweed with this Beautiful App" + " - " + "Install " + appName + " from following Play Store Link:\n" + "\n" + appLink ;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(Intent.createChooser(intent, "Share App"));
            return;
        }
        else if(R.id.action_about == id){
            Intent aboutIntent = new Intent(context, AboutActivity.class);
            context.startActivity(aboutIntent);
            return;
        }
        else if(R.id.action_jump == id){
            showJumpToSurahDialog(context);
            return;
        }
        return;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label is not a string resource, and then the raw
        // nonLocalizedLabel is used; otherwise the resource is resolved, so the label follows the
        // current locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static Integer getSelectedArabicTextColor(Context context){
        String theme = Util.getTheme(context);

        // Dark and Night override the chosen Arabic color; with theme Night and color "Red" the
        // result is still text_colorDark, while with theme Teal and "Red" it is red_text_color.
        if(theme.equals(Util.THEME_DARK) || theme.equals(Util.THEME_NIGHT)){
            // We are in dark or night mode, so color will be text_colorDark
            return ContextCompat.getColor(context, R.color.text_colorDark);
        }else{
            return getTextColor(context, Util.getArabicTextColor(context));
        }
    }

    /**
     * The colour of a text colour name, as Settings offers them; the ayah markers use it too.
     */
    public static Integer getTextColor(Context context, String textColor){
        // A switch on a String compares with equals, so names are case-sensitive. Blue and Indigo
        // share blue_text_color, and an unrecognised name gets text_color, the same as Default.
        switch (textColor){
            case TEXT_COLOR_DEFAULT:
                return ContextCompat.getColor(context, R.color.text_color);
            case TEXT_COLOR_BLUE:
            case TEXT_COLOR_INDIGO:
                return ContextCompat.getColor(context, R.color.blue_text_color);
            case TEXT_COLOR_RED:
                return ContextCompat.getColor(context, R.color.red_text_color);
            case TEXT_COLOR_PINK:
                return ContextCompat.getColor(context, R.color.pink_text_color);
            case TEXT_COLOR_PURPLE:
                return ContextCompat.getColor(context, R.color.purple_text_color);
            case TEXT_COLOR_NAVY:
                return ContextCompat.getColor(context, R.color.navy_text_color);
            case TEXT_COLOR_TEAL:
                return ContextCompat.getColor(context, R.color.teal_text_color);
            case TEXT_COLOR_GREEN:
                return ContextCompat.getColor(context, R.color.green_text_color);
            case TEXT_COLOR_MAROON:
                return ContextCompat.getColor(context, R.color.maroon_text_color);
            default:
                return ContextCompat.getColor(context, R.color.text_color);
        }
    }

    private static void showJumpToSurahDialog(Context context) {

        // The dialog is built in code rather than from a layout: a label above a number field,
        // stacked vertically.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Quick Jump to Surah");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText surahNumberEditText = new EditText(context);
        InputFilter[] filterArray = new InputFilter[1];
        // LengthFilter(3) keeps the field to three characters, so the parsed number is at most 999
        // and stays within int range.
        filterArray[0] = new InputFilter.LengthFilter(3);
        surahNumberEditText.setFilters(filterArray);
        surahNumberEditText.setHintTextColor(Color.GRAY);
        surahNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView txtEnterSurahNumber = new TextView(context);
        txtEnterSurahNumber.setText("\n   Enter Surah Number");
        surahNumberEditText.setHint("1-114");

        layout.addView(txtEnterSurahNumber);
        layout.addView(surahNumberEditText);

        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton("Jump", (dialog, which) -> {

            // Input is trimmed first, so an entry of only spaces counts as empty and takes the
            // error path below.
            String surahNumber = surahNumberEditText.getText().toString().trim();
            if (!surahNumber.isEmpty()) {
                int surahNumberInt = Integer.parseInt(surahNumber);
                // Only 1 to 114 is accepted; for example 0 and 115 are rejected and 114 opens the
                // list.
                if ((surahNumberInt < 1) || (surahNumberInt > 114)) {
                    Toast toast = Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG);
                    toast.show();
                    // A new dialog is opened so the user can try again; the dialog whose button
                    // was pressed closes by itself, as AlertDialog dismisses on a button click.
                    showJumpToSurahDialog(context);
                }
                else {
                    Intent ayahListIntent = new Intent(context, AyahListActivity.class);
                    // Both extras are passed as strings, the surah number and a scrollPosition of
                    // "-1", so the receiving activity has to read them as strings.
                    ayahListIntent.putExtra("surahNumber", Integer.toString(surahNumberInt));
                    ayahListIntent.putExtra("scrollPosition", "-1");
                    context.startActivity(ayahListIntent);
                }
            }
            else {
                Toast toast = Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG);
                toast.show();
                showJumpToSurahDialog(context);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }
    /**
     * There is no default case, so an unrecognised theme keeps the starting colorPrimary, the same
     * as Light. Indigo, Navy and Blue map to Blue2, Blue3 and Blue1 resources, so resource names
     * do not follow theme names.
     */
    private static void setNavColor(Context context, Window window, String theme){
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        switch (theme){
            case Util.THEME_LIGHT:
                color = ContextCompat.getColor(context, R.color.colorPrimary);
                break;
            case Util.THEME_DARK:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Dark);
                break;
            case Util.THEME_NIGHT:
                color = ContextCompat.getColor(context, R.color.colorPrimary_black);
                break;
            case Util.THEME_RED:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                break;
            case Util.THEME_PINK:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                break;
            case Util.THEME_PURPLE:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                break;
            case Util.THEME_MAROON:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                break;
            case Util.THEME_INDIGO:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                break;
            case Util.THEME_NAVY:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                break;
            case Util.THEME_BLUE:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                break;
            case Util.THEME_TEAL:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                break;
            case Util.THEME_GREEN:
                color = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                break;
        }

        // The color is applied to the window passed in, so it affects only that activity's
        // navigation bar.
        window.setNavigationBarColor(color);
    }

    /**
     * Context.setTheme affects only views inflated after it, so callers must run this before their
     * layout is inflated; the theme-to-style mapping has to stay in step with setNavColor.
     */
    public static void setupTheme(Context context, Window window, Boolean isSetKeepScreenOn) {

        String theme = Util.getTheme(context);
        switch (theme){
            case Util.THEME_LIGHT:
                context.setTheme(R.style.AppTheme);
                break;
            case Util.THEME_DARK:
                context.setTheme(R.style.AppTheme_Dark);
                break;
            case Util.THEME_NIGHT:
                context.setTheme(R.style.AppTheme_Night);
                break;
            case Util.THEME_RED:
                context.setTheme(R.style.AppTheme_Red);
                break;
            case Util.THEME_PINK:
                context.setTheme(R.style.AppTheme_Pink);
                break;
            case Util.THEME_PURPLE:
                context.setTheme(R.style.AppTheme_Purple);
                break;
            case Util.THEME_MAROON:
                context.setTheme(R.style.AppTheme_Maroon);
                break;
            case Util.THEME_INDIGO:
                context.setTheme(R.style.AppTheme_Blue2);
                break;
            case Util.THEME_NAVY:
                context.setTheme(R.style.AppTheme_Blue3);
                break;
            case Util.THEME_BLUE:
                context.setTheme(R.style.AppTheme_Blue1);
                break;
            case Util.THEME_TEAL:
                context.setTheme(R.style.AppTheme_Teal);
                break;
            case Util.THEME_GREEN:
                context.setTheme(R.style.AppTheme_Green2);
                break;
            default:
                context.setTheme(R.style.AppTheme);
                break;
        }

        // The navigation bar color is taken from the same theme string, so it matches the style
        // chosen above, including the fallback to the Light colors for unknown names.
        setNavColor(context, window, theme);

        //Screen On / Off
        if (isSetKeepScreenOn){

            String screenOnOption = Util.getScreenOnOption(context);
            if (screenOnOption.equals(Util.SCREEN_ON_ENABLED)) {
                // FLAG_KEEP_SCREEN_ON keeps the display awake only while this window is visible,
                // and clearing it restores normal screen timeout.
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
