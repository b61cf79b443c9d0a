package com.ol.launcher.gesture;

/**
 * Told of a swipe on a dock icon.
 */
public interface DockGestureListener {
    /** direction is DockGestureDetector.SWIPE_UP (3) or SWIPE_DOWN (4). */
    void onItemPressed(int direction);
}
