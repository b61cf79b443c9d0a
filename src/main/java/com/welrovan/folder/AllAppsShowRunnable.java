package com.welrovan.folder;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Deferred start of the all-apps transition, tied to the set that was current when posted; offset
 * is how far below its place the drawer starts to slide up.
 */
final class AllAppsShowRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final AppsCustomizeTabHost tabHost;
    final float offset;
    final View view;
    final boolean visible;

    AllAppsShowRunnable(Launcher launcher, AnimatorSet set, AppsCustomizeTabHost tabHost, float offset, View view, boolean visible) {
        this.launcher = launcher;
        animatorSet = set;
        this.tabHost = tabHost;
        this.offset = offset;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // Does nothing if another state animation has replaced this set since it was posted.
        if (launcher.stateAnimation == animatorSet) {
            Launcher.prepareTabHost(tabHost);
            Launcher.dispatchTransitionStart(launcher, view, visible);
            Launcher.dispatchTransitionStart(launcher, tabHost, visible);
            // Order matters: prepare the tab host, report both starts, then start the animation.
            ViewStateHelper.startAnimation(launcher.stateAnimation, tabHost);
            // The start clears any translation, so the drawer goes back to where it slides up from.
            tabHost.setTranslationY(offset);
        }
    }
}
