/*
 * Listener for the drawer's show animation. At start it clears the tab host's translation and
 * makes it visible on top of its siblings. At end it reports transition end for both views with
 * false as the last argument, clears the animating flag and resets the reveal radius.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AllAppsAnimListener extends AnimatorListenerAdapter {
    long startTime;
    final Launcher launcher;
    final AppsCustomizeTabHost tabHost;
    final View view;
    final boolean visible;

    AllAppsAnimListener(Launcher launcher, AppsCustomizeTabHost tabHost, View view, boolean visible) {
        this.launcher = launcher;
        this.tabHost = tabHost;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Passes false as the last argument here, where the hide listeners pass true.
        Launcher.dispatchTransitionEnd(this.launcher, this.view, this.visible, false);
        Launcher.dispatchTransitionEnd(this.launcher, this.tabHost, this.visible, false);
        if (this.launcher.transitionListener != null) {
            this.launcher.transitionListener.setAnimating(false);
        }
        // A drawer grown as a circle shows whole.
        this.tabHost.setRevealRadius(-1f);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Wall-clock time of the latest start; each new start overwrites it.
        this.startTime = System.currentTimeMillis();
        this.tabHost.setTranslationX(0.0f);
        this.tabHost.setTranslationY(0.0f);
        this.tabHost.setVisibility(View.VISIBLE);
        this.tabHost.bringToFront();
    }
}
