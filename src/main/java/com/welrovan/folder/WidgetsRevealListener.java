/*
 * End handler for the widgets reveal transition. It makes the reveal view visible and opaque,
 * hides the first view, reports transition end for two views and runs the optional task. It then
 * drops hardware layers and restores the paged view's background and every page. Finally it resets
 * the third view's offset and alpha, removes pending apps and signals completion.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;

final class WidgetsRevealListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final RevealBackgroundView revealView;
    final View view;
    final View secondView;
    final Runnable endTask;
    final View thirdView;
    final View fourthView;
    final AppsCustomizePagedView pagedView;

    WidgetsRevealListener(Launcher launcher, RevealBackgroundView revealView, View view, View secondView, Runnable runnable, View thirdView, View fourthView, AppsCustomizePagedView pagedView) {
        this.launcher = launcher;
        this.revealView = revealView;
        this.view = view;
        this.secondView = secondView;
        endTask = runnable;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.pagedView = pagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        revealView.setVisibility(View.VISIBLE);
        revealView.setAlpha(1.0f);
        view.setVisibility(View.GONE);
        Launcher.dispatchTransitionEnd(launcher, view, true, true);
        Launcher.dispatchTransitionEnd(launcher, secondView, true, true);
        // A null end task is skipped; a non-null one runs before layers are dropped and pages are
        // shown.
        if (endTask != null) {
            endTask.run();
        }
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (thirdView != null) {
            thirdView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (fourthView != null) {
            fourthView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        pagedView.setBackgroundAlpha(true);
        int children = pagedView.getChildCount();
        // Every child page is made visible again, whatever visibility it had during the animation.
        for (int i = 0; i < children; i++) {
            pagedView.getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (thirdView != null) {
            thirdView.setTranslationX(0.0f);
            thirdView.setTranslationY(0.0f);
            thirdView.setAlpha(1.0f);
        }
        // Pending removals are applied after the pages are shown and before completion is
        // signalled.
        pagedView.removeAppsFromList(pagedView.getPendingRemovals());
        launcher.appsCustomizeContent.onTransitionComplete();
        // When Launcher.restoreWidgetsTab is set, the tab host is switched back to the Widgets
        // content type as the last step.
        if (Launcher.restoreWidgetsTab) {
            launcher.appsTabHost.setContentType(ContentMode.Widgets);
        }
    }
}
