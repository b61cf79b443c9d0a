/*
 * Per-frame update for a fading transition: the animator's current value is applied as the same
 * transition step to both the view and the tab host.
 */
package com.welrovan.folder;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View view;
    final AppsCustomizeTabHost tabHost;

    AlphaUpdateListener(Launcher launcher, View view, AppsCustomizeTabHost tabHost) {
        this.launcher = launcher;
        this.view = view;
        this.tabHost = tabHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            // The animator must produce Float values, or this cast throws.
            float alpha = (Float) animation.getAnimatedValue();
            Launcher.applyTransitionStep(view, alpha);
            Launcher.applyTransitionStep(tabHost, alpha);
            return;
        }
        // A null animator raises an exception instead of being skipped.
        throw new RuntimeException("animation is null");
    }
}
