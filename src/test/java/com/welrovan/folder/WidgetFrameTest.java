package com.welrovan.folder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** LauncherWidgetFrame: a long press anywhere on a built-in widget picks it up; a short tap does not. */
@RunWith(RobolectricTestRunner.class)
public class WidgetFrameTest {
    /** Puts a finger down on the middle of the widget and keeps it there for the time; lifts it when asked. */
    static void hold(Launcher launcher, View widget, long millis, boolean lift) {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(widget, r);
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (lift) {
            launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        }
    }

    @Test
    public void aLongPressPicksTheWidgetUpAndATapDoesNot() {
        Launcher launcher = WidgetTestSupport.start();
        View clock = WidgetTestSupport.place(launcher, 8093);
        hold(launcher, clock, 50, true);
        assertFalse(launcher.getDragController().isDragging());
        hold(launcher, clock, ViewConfiguration.getLongPressTimeout() + 50, false);
        assertTrue(launcher.getDragController().isDragging());
    }
}
