package com.welrovan.folder;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs the view's long click once a touch has stayed down for the long-press time; views that
 * watch touches for their children (widgets) use it instead of the view's own check.
 */
public class LongPressHelper {
    private final View view;
    private boolean hasPerformedLongPress;
    private final Runnable checkForLongPress = new Runnable() {
        @Override
        public void run() {
            if (view.getParent() != null && !hasPerformedLongPress && view.performLongClick()) {
                view.setPressed(false);
                hasPerformedLongPress = true;
            }
        }
    };

    public LongPressHelper(View view) {
        this.view = view;
    }

    /** (Re)starts the wait; a wait already running starts over. */
    public void postCheckForLongPress() {
        hasPerformedLongPress = false;
        view.removeCallbacks(checkForLongPress);
        view.postDelayed(checkForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        hasPerformedLongPress = false;
        view.removeCallbacks(checkForLongPress);
    }

    public boolean hasPerformedLongPress() {
        return hasPerformedLongPress;
    }
}
