/*
 * Robolectric tests of the start-up path through Splash. Afterwards the surah list must show all
 * 114 surahs. The stored text type is reset to Indopak only when the stored version is not 17.
 */
package com.alvifen.quranemajeedapp.org.mushaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.mushaf.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashPreparesTheDataAndOpensTheSurahList() {
        MainActivity main = AppLauncher.startFromSplash();

        assertEquals(Integer.valueOf(17), Util.getVersion(main));
        assertEquals("Indopak", Util.getTextType(main));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(114, list.getAdapter().getItemCount());
        // A child count above zero shows the rows were laid out, not only counted by the adapter.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void splashResetsTheTextTypeOnlyWhenTheStoredVersionIsNot17() {
        Context context = RuntimeEnvironment.getApplication();
        Util.setVersion(context, 17);
        Util.setTextType(context, "Uthmani");
        AppLauncher.startFromSplash();
        assertEquals("Uthmani", Util.getTextType(context));

        // With a stored version other than 17, the Uthmani choice saved above must be reset to
        // Indopak.
        Util.setVersion(context, 16);
        AppLauncher.startFromSplash();
        assertEquals("Indopak", Util.getTextType(context));
    }
}
