package com.ol.launcher.gesture;

import android.content.res.Resources;
import android.view.MotionEvent;

/**
 * Recognises an up or down swipe in the touch events the dock hands it: when the finger lifts
 * after moving mostly vertically by more than a minimum distance, the listener is told the
 * direction.
 */
public class DockGestureDetector {
    public static final int SWIPE_UP = 3;
    public static final int SWIPE_DOWN = 4;
    private static final int MIN_DISTANCE_DP = 24;

    private DockGestureListener listener;
    private boolean tracking;
    private float startX;
    private float startY;

    public void setListener(DockGestureListener listener) {
        this.listener = listener;
    }

    /** The first event seen (a down, or the move that started the gesture) is the start point. */
    public void handleTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!tracking || action == MotionEvent.ACTION_DOWN) {
            tracking = true;
            startX = event.getRawX();
            startY = event.getRawY();
        }
        if (action == MotionEvent.ACTION_UP) {
            tracking = false;
            float dx = event.getRawX() - startX;
            float dy = event.getRawY() - startY;
            float minDistance = MIN_DISTANCE_DP * Resources.getSystem().getDisplayMetrics().density;
            if (Math.abs(dy) > minDistance && Math.abs(dy) > Math.abs(dx) && listener != null) {
                listener.onItemPressed(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
    }
}
