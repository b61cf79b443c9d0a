/*
 * Adds the captured animators to the set to play together, then starts it. No check is made that
 * the set is still the launcher's current state animation.
 */
package com.welrovan.folder;

import android.animation.AnimatorSet;

import java.util.Collection;

final class PlayAnimatorsRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final Collection animators;

    PlayAnimatorsRunnable(Launcher launcher, AnimatorSet set, Collection addedAnims) {
        this.launcher = launcher;
        animatorSet = set;
        animators = addedAnims;
    }

    @Override
    public final void run() {
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
