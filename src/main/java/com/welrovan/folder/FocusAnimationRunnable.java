/*
 * Deferred start of a transition toward the second view. If the captured set is still current, it
 * reports transition start for both views, moves focus to the second view and then starts the set.
 */
package com.welrovan.folder;

import android.animation.AnimatorSet;
import android.view.View;

final class FocusAnimationRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final View view;
    final View secondView;

    FocusAnimationRunnable(Launcher launcher, AnimatorSet set, View view, View secondView) {
        this.launcher = launcher;
        animatorSet = set;
        this.view = view;
        this.secondView = secondView;
    }

    @Override
    public final void run() {
        // Only start if this animation is still the current one
        if (launcher.stateAnimation == animatorSet) {
            Launcher.dispatchTransitionStart(launcher, view, true);
            Launcher.dispatchTransitionStart(launcher, secondView, true);
            secondView.requestFocus();
            // The captured set is started directly; after the check above it is the same object as
            // stateAnimation.
            animatorSet.start();
        }
    }
}
