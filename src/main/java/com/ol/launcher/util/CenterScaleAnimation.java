package com.ol.launcher.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from nothing to its full size around a pivot point (in the view's pixels).
 */
public class CenterScaleAnimation extends Animation {
    private final float pivotX;
    private final float pivotY;

    public CenterScaleAnimation(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        setDuration(300);
    }

    /** Told when the view has reached its full size. */
    public void setOnFinishListener(Animation.AnimationListener listener) {
        setAnimationListener(listener);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setScale(interpolatedTime, interpolatedTime, pivotX, pivotY);
    }
}
