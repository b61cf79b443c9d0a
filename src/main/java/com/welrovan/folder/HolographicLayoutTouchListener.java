package com.welrovan.folder;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks the HolographicLinearLayout pressed while touched and renews its holographic look; the touch goes on to
 * the view.
 */
final class HolographicLayoutTouchListener implements View.OnTouchListener {
    private final HolographicLinearLayout host;

    HolographicLayoutTouchListener(HolographicLinearLayout host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            host.holoPressed = true;
            host.applyHoloEffect();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            host.holoPressed = false;
            host.applyHoloEffect();
        }
        return false;
    }
}
