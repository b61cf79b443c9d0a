/*
 * Base frame for launcher widget views that turns a held touch into a long press. LongPressHelper
 * posts a check on ACTION_DOWN and drops it on up or cancel. Once the helper reports a performed
 * long press, the next intercepted event is taken away from the children and the check is
 * cancelled.
 */
package com.welrovan.folder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LauncherWidgetFrame extends FrameLayout implements TouchCompleteListener {
    private LongPressHelper longPressHelper = new LongPressHelper(this);
    private DragLayer dragLayer;

    /**
     * The context must be the Launcher activity, because it is cast to get the DragLayer.
     */
    public LauncherWidgetFrame(Context context) {
        super(context);
        dragLayer = ((Launcher) context).getDragLayer();
    }

    @Override
    public final void cancelPending() {
        longPressHelper.cancelLongPress();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressHelper.cancelLongPress();
    }

    /**
     * Children never take focus, so focus stops at this frame.
     */
    @Override
    public int getDescendantFocusability() {
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean canceled = longPressHelper.hasPerformedLongPress();
        if (canceled) {
            longPressHelper.cancelLongPress();
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longPressHelper.postCheckForLongPress();
                    // Registers this frame as the drag layer's TouchCompleteListener, whose
                    // cancelPending drops the pending check.
                    dragLayer.setTouchCompleteListener(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    longPressHelper.cancelLongPress();
                    break;
                default:
                    break;
            }
        }
        return canceled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns false, so this frame consumes no touch stream itself; it only clears the
        // pending check on up or cancel.
        final boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                longPressHelper.cancelLongPress();
                break;
            default:
                break;
        }
        return result;
    }
}
