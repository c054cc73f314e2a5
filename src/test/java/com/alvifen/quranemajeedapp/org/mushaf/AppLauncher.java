package com.alvifen.quranemajeedapp.org.mushaf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvifen.quranemajeedapp.org.mushaf.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.mushaf.activities.Splash;

import org.robolectric.Robolectric;

/**
 * Starts the app as a user does: Splash, the launcher, prepares the data off the main thread and
 * then opens MainActivity.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    public static MainActivity startFromSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waitForNextActivity(splash)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the activity starts another one, and returns that intent. */
    public static Intent waitForNextActivity(Activity activity) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no activity was started");
    }

    public static AyahListActivity openReader(Intent intent) {
        AyahListActivity reader = Robolectric.buildActivity(AyahListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }
}
