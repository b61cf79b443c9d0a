package com.ol.kkwidget.weather;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a pressed button of the weather widget until the touch ends; the click still goes through.
 */
final class TouchFeedbackListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
