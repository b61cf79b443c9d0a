package com.welrovan.folder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns a stylus touch with its side button held into an immediate long press of the view.
 */
public class GestureHelper {
    private final View view;
    private final int touchSlop;
    private boolean buttonPressed;

    public GestureHelper(View view) {
        this.view = view;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** Returns true when the event performed the long press. */
    public boolean checkAndPerformGesture(MotionEvent event) {
        boolean buttonDown = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                && (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                buttonPressed = false;
                if (buttonDown && view.isLongClickable() && view.performLongClick()) {
                    buttonPressed = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean inside = event.getX() >= -touchSlop && event.getY() >= -touchSlop
                        && event.getX() < view.getWidth() + touchSlop && event.getY() < view.getHeight() + touchSlop;
                if (inside && !buttonPressed && buttonDown) {
                    buttonPressed = true;
                    if (view.isLongClickable() && view.performLongClick()) {
                        return true;
                    }
                } else if (buttonPressed && !buttonDown) {
                    buttonPressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                buttonPressed = false;
                break;
            default:
                break;
        }
        return false;
    }

    public boolean isGestureButtonPressed() {
        return buttonPressed;
    }
}
