/*
 * Same end handling as HideViewListener, except that transition end is reported with a fixed true
 * instead of a stored flag. It hides the first view, notifies both views, runs the optional task,
 * then signals completion to the apps content.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewsListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final View secondView;
    final Runnable endTask;

    HideViewsListener(Launcher launcher, View view, View secondView, Runnable runnable) {
        this.launcher = launcher;
        this.view = view;
        this.secondView = secondView;
        endTask = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        Launcher.dispatchTransitionEnd(this.launcher, this.view, true, true);
        Launcher.dispatchTransitionEnd(this.launcher, this.secondView, true, true);
        if (endTask != null) {
            this.endTask.run();
        }
        this.launcher.appsCustomizeContent.onTransitionComplete();
    }
}
