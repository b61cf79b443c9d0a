/*
 * End handler for a hide transition. It hides the first view with GONE and reports transition end
 * for both views with the stored visible flag and true. Then it runs the optional end task, and
 * finally tells the apps content its transition is complete.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final boolean visible;
    final View secondView;
    final Runnable endTask;

    HideViewListener(Launcher launcher, View view, boolean visible, View secondView, Runnable runnable) {
        this.launcher = launcher;
        this.view = view;
        this.visible = visible;
        this.secondView = secondView;
        endTask = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        Launcher.dispatchTransitionEnd(this.launcher, this.view, this.visible, true);
        Launcher.dispatchTransitionEnd(this.launcher, this.secondView, this.visible, true);
        // A null end task is skipped; a non-null one always runs before onTransitionComplete.
        if (endTask != null) {
            this.endTask.run();
        }
        this.launcher.appsCustomizeContent.onTransitionComplete();
    }
}
