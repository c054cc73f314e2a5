/*
 * Shows a fixed "about" message. The activity applies the saved theme, inflates its layout, sets
 * up a toolbar with an up button, and fills one text view with the message in the Roboto font.
 * Pressing the up button finishes the activity, so the user returns to the screen that opened it.
 */
package com.alvifen.quranemajeedapp.org.mushaf.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

public class AboutActivity extends AppCompatActivity {

    TextView about;
    /**
     * The message is shown exactly as written, and consecutive newline characters inside it become
     * blank lines between paragraphs in the text view.
     */
    final String aboutText = "All thanks and praise be to Allah Taa’la and peace and blessings upon the beloved Prophet. " +
            "I am immensely grateful to Allah Taa’la that He has given me the taufiq (guidance) to work in His cause and develop apps for Quran and Sunnah. " +
            "This app features the Quran in indopak and uthmani script with color coded Tajweed. " +
            "If you like this app, I would urge all of you to share it with your family members and friends and do rate it on Play Store so that it can reach maximum people. " +
            "May Allah guide us all to the straight path. Ameen\n" +
            "\n" +
            "The data for this app is provided by Tanzil.net which provides authentic Quranic data for distribution purposes. " +
            "The Color Coded Tajweed is provided by GreenTech, an Islamic apps development company. " +
            "You can check out their Quran app from following link:\n" +
            "http://tiny.cc/alQuran\n" +
            "\n" +
            "In the end I would request all of you to remember me, my parents, relatives and all Muslims in your prayers and try your utmost to act upon the knowledge you get from this app in shaa Allah.\n" +
            "You can contact me using this email address:\n" +
            "developer@mail.example\n" +
            "\n" +
            "App Developer\n";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // This runs before setContentView, so whatever Util.setupTheme changes on the activity and
       // window is already in place when the layout is inflated.
       Util.setupTheme(this,getWindow(),false);
        setContentView(R.layout.activity_about);
        loadToolbar();

        about = findViewById(R.id.about);
        about.setTypeface(Util.getRobotoFont(this));
        about.setText(aboutText);
        // Line spacing is widened only when the stored Urdu font setting is Nastaleeq; every other
        // font keeps the spacing from the layout.
        if (Util.getUrduFont(this).equals("Nastaleeq")) {
            about.setLineSpacing(1.1f, 1.1f);
        }
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is built from the application name, so a name X gives "About X App".
            actionBar.setTitle("About " +  Util.getApplicationName(this)  + " App");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home and finishes the activity, but the
        // item is still passed to the superclass and its result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
