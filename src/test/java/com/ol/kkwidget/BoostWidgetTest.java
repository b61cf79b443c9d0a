package com.ol.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.battery.activities.AdvanceActivity;
import com.welrovan.folder.Launcher;
import com.welrovan.folder.WidgetTestSupport;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** The boost widget: the ring and "NN%" of memory in use; a tap frees memory and opens the result dialog. */
@RunWith(RobolectricTestRunner.class)
public class BoostWidgetTest {
    /** What the ring draws: its text and the sweep of its arc. */
    static String ring(BoostWidget boost) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        boost.loadingCircle.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getDrawnTextEvent(0).text + " " + (int) drawn.getDrawnArc(0).sweepAngle;
    }

    /** Taps the ring and lets the boost run: the freeing, the ring and fan animations, the dialog. */
    static Intent tapAndWait(Launcher launcher, BoostWidget boost) throws InterruptedException {
        boost.loadingCircle.performClick();
        WidgetTestSupport.settle(4000);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void showsMemoryInUseAndATapFreesItAndTellsHowMuch() throws Exception {
        Launcher launcher = WidgetTestSupport.start();
        ActivityManager am = WidgetTestSupport.setMemory(launcher, 16384, 4096);
        WidgetTestSupport.runInBackground(am, "com.example.game");
        BoostWidget boost = (BoostWidget) WidgetTestSupport.place(launcher, 8092);
        assertEquals("75% 270", ring(boost));

        WidgetTestSupport.setMemory(launcher, 16384, 8192); // what the system has back once the game is killed
        Intent dialog = tapAndWait(launcher, boost);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals("50% 180", ring(boost));
        assertEquals(ClearAdDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // A quarter of 16 GB.
        assertEquals("Release memory 4096MB", dialog.getStringExtra("message"));

        ClearAdDialogActivity shown = Robolectric.buildActivity(ClearAdDialogActivity.class, dialog).setup().get();
        assertEquals("Release memory 4096MB", ((TextView) shown.findViewById(R.id.clean_circle_message)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.clear_circle).getVisibility());
        shown.findViewById(R.id.goto_clear).performClick();
        assertEquals(AdvanceActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());

        // The next tap is taken too; with nothing more to free, the dialog says so.
        dialog = tapAndWait(launcher, boost);
        assertEquals("Your phone is in the best state", dialog.getStringExtra("message"));
    }
}
