/*
 * Per-frame update that applies the inverse of the animator's value as the transition step for
 * both views.
 */
package com.welrovan.folder;

import android.animation.ValueAnimator;
import android.view.View;

final class ReverseAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View view;
    final View secondView;

    ReverseAlphaListener(Launcher launcher, View view, View secondView) {
        this.launcher = launcher;
        this.view = view;
        this.secondView = secondView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // For example, an animated value of 0.25 gives a step of 0.75. The value must be a Float,
        // or the cast throws.
        float alpha = 1.0f - (Float) animation.getAnimatedValue();
        Launcher.applyTransitionStep(view, alpha);
        Launcher.applyTransitionStep(secondView, alpha);
    }
}
