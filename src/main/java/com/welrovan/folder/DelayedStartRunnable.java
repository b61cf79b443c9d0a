/*
 * Starts the launcher's state animation only if it is non-null and still the set captured at
 * construction. If a newer transition has replaced it, this posted run does nothing.
 */
package com.welrovan.folder;

import android.animation.AnimatorSet;

final class DelayedStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;

    DelayedStartRunnable(Launcher launcher, AnimatorSet set) {
        this.launcher = launcher;
        this.animatorSet = set;
    }

    @Override
    public final void run() {
        if (launcher.stateAnimation == animatorSet && launcher.stateAnimation != null) {
            launcher.stateAnimation.start();
        }
    }
}
