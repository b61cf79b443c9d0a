package com.ol.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;

import com.welrovan.folder.Launcher;
import com.welrovan.folder.WidgetTestSupport;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cleaner widget: used and free memory, and a tap that frees memory and tells how much. */
@RunWith(RobolectricTestRunner.class)
public class CleanerWidgetTest {
    @Test
    public void showsUsedAndFreeMemoryAndATapReleasesMemory() throws Exception {
        Launcher launcher = WidgetTestSupport.start();
        ActivityManager am = WidgetTestSupport.setMemory(launcher, 4096, 1024);
        WidgetTestSupport.runInBackground(am, "com.example.game");
        CleanerWidget widget = (CleanerWidget) WidgetTestSupport.place(launcher, 8080);
        assertEquals("Used: 3.0GB", widget.usedMemoryView.getText().toString());
        assertEquals("Free: 1.0GB", widget.freeMemoryView.getText().toString());
        assertEquals(75, widget.memoryProgress.getProgress());

        WidgetTestSupport.setMemory(launcher, 4096, 1524); // what the system has back once the game is killed
        widget.findViewById(R.id.part_fastclean).performClick();
        WidgetTestSupport.settle(6000);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals("Used: 2.5GB", widget.usedMemoryView.getText().toString());
        assertEquals("Free: 1.5GB", widget.freeMemoryView.getText().toString());
        assertEquals(63, widget.memoryProgress.getProgress());
        assertEquals("Release memory 500MB", ShadowToast.getTextOfLatestToast());
    }
}
