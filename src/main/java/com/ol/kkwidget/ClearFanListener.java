/*
 * Switches the fan's background to the blurry drawable while the fan animation runs and back to
 * the sharp one when it ends. It then chains into the widget's hideAnimator or, if none is set,
 * finishes the hide directly.
 */
package com.ol.kkwidget;

import android.animation.Animator;
import android.view.View;

import com.welrovan.ol.R;

final class ClearFanListener implements Animator.AnimatorListener {
    
    final BoostWidget widget;
    
    ClearFanListener(BoostWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        widget.fanView.setBackgroundResource(R.drawable.clear_fan);
        if (widget.hideAnimator != null) {
            widget.hideAnimator.start();
        } else {
            BoostWidget.finishHide(widget);
            widget.clearView.setVisibility(View.GONE);
        }
        
        // Unlike the other end listeners, this one recomputes the circle's sweep in both branches,
        // after the hide has been started or finished.
        if (widget.loadingCircle != null) {
            widget.targetSweep = widget.computeSweepAngle();
            widget.loadingCircle.setSweepAngle(widget.targetSweep);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        widget.fanView.setBackgroundResource(R.drawable.clear_fan_blurry);
    }

}
