package com.ol.launcher.gesture;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Recognises the home screen's gestures in the touch events the workspace hands it: one finger
 * up or down, a double tap, and two fingers pinching in or out, moving up or down or rotating.
 * The gesture is told when the last finger lifts; two fingers count as they were when the first
 * of them lifted.
 */
public class DesktopGestureDetector {
    public static final int NONE = 0;
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int PINCH_IN = 3;
    public static final int PINCH_OUT = 4;
    public static final int DOUBLE_TAP = 5;
    public static final int TWO_FINGERS_UP = 6;
    public static final int TWO_FINGERS_DOWN = 7;
    public static final int ROTATE_CCW = 8;
    public static final int ROTATE_CW = 9;
    private static final int MIN_DISTANCE_DP = 24;
    private static final float MIN_ROTATION_DEGREES = 30f;

    private float downX;
    private float downY;
    private boolean moved;
    /** When the last single tap ended, or -1 after a double tap or a cancel. */
    private long lastTapTime = -1;
    private float lastTapX;
    private float lastTapY;
    /** Two fingers touched; tracking stops when the first of them lifts. */
    private boolean twoFingers;
    private boolean tracking;
    private float startSpan;
    private float startAngle;
    private float startMidY;
    private float span;
    private float angle;
    private float midY;

    /** Returns the gesture that the event ends, or NONE. */
    public int handleTouchEvent(MotionEvent event) {
        float minDistance = MIN_DISTANCE_DP * Resources.getSystem().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                twoFingers = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    twoFingers = true;
                    tracking = true;
                    measure(event);
                    startSpan = span;
                    startAngle = angle;
                    startMidY = midY;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > minDistance / 3) {
                    moved = true;
                }
                if (tracking && event.getPointerCount() >= 2) {
                    measure(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (tracking) {
                    measure(event);
                    tracking = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (twoFingers) {
                    return twoFingerGesture(minDistance);
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dy) > minDistance && Math.abs(dy) > Math.abs(dx)) {
                    return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
                }
                if (!moved) {
                    long now = event.getEventTime();
                    if (lastTapTime >= 0 && now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()
                            && Math.hypot(event.getX() - lastTapX, event.getY() - lastTapY) < minDistance * 2) {
                        lastTapTime = -1;
                        return DOUBLE_TAP;
                    }
                    lastTapTime = now;
                    lastTapX = event.getX();
                    lastTapY = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                twoFingers = false;
                tracking = false;
                lastTapTime = -1;
                break;
            default:
                break;
        }
        return NONE;
    }

    /** The distance, the angle in degrees and the middle height of the first two fingers. */
    private void measure(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        span = (float) Math.hypot(dx, dy);
        angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        midY = (event.getY(0) + event.getY(1)) / 2;
    }

    /** A turn first, then a pinch, then a move of both fingers up or down. */
    private int twoFingerGesture(float minDistance) {
        twoFingers = false;
        float turn = angle - startAngle;
        if (turn > 180) {
            turn -= 360;
        } else if (turn < -180) {
            turn += 360;
        }
        if (Math.abs(turn) > MIN_ROTATION_DEGREES) {
            // Screen angles grow clockwise, as y points down.
            return turn > 0 ? ROTATE_CW : ROTATE_CCW;
        }
        if (Math.abs(span - startSpan) > minDistance) {
            return span < startSpan ? PINCH_IN : PINCH_OUT;
        }
        if (Math.abs(midY - startMidY) > minDistance) {
            return midY < startMidY ? TWO_FINGERS_UP : TWO_FINGERS_DOWN;
        }
        return NONE;
    }
}
