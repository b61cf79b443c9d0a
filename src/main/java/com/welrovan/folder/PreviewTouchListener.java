package com.welrovan.folder;

import android.view.MotionEvent;
import android.view.View;

/**
 * A super folder's app tile dims while it is touched; the tap itself goes to its click listener.
 */
final class PreviewTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    PreviewTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
