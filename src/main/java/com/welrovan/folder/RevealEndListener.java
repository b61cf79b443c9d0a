/*
 * End handler for a reveal transition. It reports transition end for both views and restores the
 * background drawable to full opacity. It may hide the reveal view, drops the hardware layers used
 * during the animation, restores the paged view's background alpha and clears the animating flag.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;

final class RevealEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final AppsCustomizeTabHost tabHost;
    final Drawable color;
    final ContentMode mode;
    final RevealBackgroundView revealView;
    final View secondView;
    final View thirdView;
    final AppsCustomizePagedView pagedView;

    RevealEndListener(Launcher launcher, View view, AppsCustomizeTabHost tabHost, Drawable drawable, ContentMode contentMode, RevealBackgroundView revealView, View secondView, View thirdView, AppsCustomizePagedView pagedView) {
        this.launcher = launcher;
        this.view = view;
        this.tabHost = tabHost;
        this.color = drawable;
        this.mode = contentMode;
        this.revealView = revealView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.pagedView = pagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Launcher.dispatchTransitionEnd(launcher, view, true, false);
        Launcher.dispatchTransitionEnd(launcher, tabHost, true, false);
        if (color != null) {
            // 255 is the maximum drawable alpha, so the background is fully opaque again.
            color.setAlpha(255);
        }
        // The reveal view stays visible only in NewWidgets mode while forceHideReveal is false; in
        // every other case it becomes INVISIBLE.
        if (mode != ContentMode.NewWidgets || Launcher.forceHideReveal) {
            revealView.setVisibility(View.INVISIBLE);
        }
        // LAYER_TYPE_NONE releases any hardware layer on each view; the optional views are skipped
        // when null.
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (secondView != null) {
            secondView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (thirdView != null) {
            this.thirdView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (thirdView != null) {
            thirdView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        pagedView.setBackgroundAlpha(true);
        if (this.launcher.transitionListener != null) {
            launcher.transitionListener.setAnimating(false);
        }
    }
}
