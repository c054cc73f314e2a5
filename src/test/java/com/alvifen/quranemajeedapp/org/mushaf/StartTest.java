package com.alvifen.quranemajeedapp.org.mushaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.mushaf.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.mushaf.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashPreparesTheDataAndOpensTheSurahList() {
        MainActivity main = AppLauncher.startFromSplash();

        assertEquals(Integer.valueOf(17), Util.getVersion(main));
        assertEquals("Indopak", Util.getTextType(main));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(114, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
    }
}
