/*
 * After the fan animation ends, this chains into the widget's rotateAnimator if there is one. With
 * none, it sets the circle to a freshly computed sweep, runs finishHide and hides clearView.
 */
package com.ol.kkwidget;

import android.animation.Animator;
import android.view.View;

final class FanEndListener implements Animator.AnimatorListener {
    
    final BoostWidget widget;
    
    FanEndListener(BoostWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (widget.rotateAnimator != null) {
            widget.rotateAnimator.start();
        } else {
            if (widget.loadingCircle != null) {
                // Storing the sweep in targetSweep keeps the widget's value in step with what the
                // circle shows.
                widget.targetSweep = widget.computeSweepAngle();
                widget.loadingCircle.setSweepAngle(widget.targetSweep);
            }
            
            BoostWidget.finishHide(widget);
            widget.clearView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

}
