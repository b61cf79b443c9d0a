/*
 * Ends the clear animation chain: when the animation ends, finishHide runs and clearView is
 * removed from layout.
 */
package com.ol.kkwidget;

import android.animation.Animator;
import android.view.View;

final class ClearEndListener implements Animator.AnimatorListener {
    
    final BoostWidget widget;
    
    ClearEndListener(BoostWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        BoostWidget.finishHide(widget);
        // GONE rather than INVISIBLE, so clearView stops taking layout space.
        widget.clearView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

}
