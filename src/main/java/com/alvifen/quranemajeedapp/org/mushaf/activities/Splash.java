/*
 * Shows a splash layout while a background task compares the stored version with the build's
 * version code. When the two differ, the task deletes the database, asks TextService for the first
 * surah's info, stores the new version and resets the text type to Indopak. When the task
 * completes, MainActivity is started and the splash finishes, so it leaves the back stack.
 */
package com.alvifen.quranemajeedapp.org.mushaf.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alvifen.quranemajeedapp.org.mushaf.BuildConfig;
import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.data.DatabaseHelper;
import com.alvifen.quranemajeedapp.org.mushaf.data.TextService;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        startHeavyProcessing();
    }

    private void startHeavyProcessing() {

        // The empty-string argument is not used by doInBackground. The work runs off the main
        // thread, and onPostExecute then runs on the main thread.
        new LongOperation().execute("");

    }

    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Integer version = Util.getVersion(Splash.this);
            // Any stored version other than the app's version code triggers the reset below.
            // Raising the version code forces it once on the next launch.
            Integer newVersion = BuildConfig.VERSION_CODE;

            if (!version.equals(newVersion)) {

                // Deletion runs before the TextService call, and the version is saved only after
                // both. If either step throws, the old version stays stored and the reset runs
                // again on the next launch.
                DatabaseHelper.deleteDatabase(Splash.this);
                new TextService().getSurahInfoBySurah(Splash.this, "1");
                Util.setVersion(Splash.this, newVersion);
                Util.setTextType(Splash.this, Util.TEXT_TYPE_INDOPAK);

            }

            return "";
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            // MainActivity starts only after the background check has returned, whether or not a
            // reset took place.
            Intent intent = new Intent(Splash.this, MainActivity.class);
            startActivity(intent);
            finish();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
