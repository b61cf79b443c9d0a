/*
 * End handler for a show transition. It reports transition end for both views with true and false
 * and changes nothing else, so visibility and layers stay as the animation left them.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowViewsListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final View secondView;

    ShowViewsListener(Launcher launcher, View view, View secondView) {
        this.launcher = launcher;
        this.view = view;
        this.secondView = secondView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Launcher.dispatchTransitionEnd(launcher, view, true, false);
        Launcher.dispatchTransitionEnd(launcher, secondView, true, false);
    }
}
