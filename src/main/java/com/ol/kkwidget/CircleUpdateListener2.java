/*
 * Feeds each animated float value of a ValueAnimator into the LoadingCircle's sweep angle.
 */
package com.ol.kkwidget;

import android.animation.ValueAnimator;

final class CircleUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    
    final LoadingCircle circle;
    
    CircleUpdateListener2(LoadingCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float endValue = (Float) animation.getAnimatedValue();
        circle.setSweepAngle(endValue);
        // This is an exact float compare, so only a frame that lands on 0 stops the circle's
        // animator.
        if (endValue == 0) {
            circle.animator.cancel();
        }
    }

}
