/*
 * Starts the launcher's state animation only when it is non-null and still the set captured at
 * construction, so a run posted for a replaced transition does nothing. It behaves the same as
 * DelayedStartRunnable.
 */
package com.welrovan.folder;

import android.animation.AnimatorSet;

final class StartAnimatorRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;

    StartAnimatorRunnable(Launcher launcher, AnimatorSet set) {
        this.launcher = launcher;
        animatorSet = set;
    }

    @Override
    public final void run() {
        if (launcher.stateAnimation == animatorSet && launcher.stateAnimation != null) {
            launcher.stateAnimation.start();
        }
    }
}
