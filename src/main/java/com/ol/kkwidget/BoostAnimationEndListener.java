/*
 * Drives one step of the boost animation chain on a BoostWidget. When the animation starts it
 * calls beginShow, resetProgress and startRotation. When it ends it either chains into the
 * widget's showAnimator or, if none is set, settles the circle on a new sweep and hides the clear
 * view.
 */
package com.ol.kkwidget;

import android.animation.Animator;
import android.view.View;

final class BoostAnimationEndListener implements Animator.AnimatorListener {
    
    final BoostWidget widget;
    
    BoostAnimationEndListener(BoostWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // clearView is made visible before showAnimator starts, so the next animation plays on a
        // shown view.
        if (widget.showAnimator != null) {
            widget.clearView.setVisibility(View.VISIBLE);
            widget.showAnimator.start();            
        } else {
            if (widget.loadingCircle != null) {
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
        BoostWidget.beginShow(widget);
        BoostWidget.resetProgress(widget);
        BoostWidget.startRotation(widget);
    }

}
