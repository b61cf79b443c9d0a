/*
 * Wraps a caller's AnimatorListenerAdapter so that PortalRingFolderPreview's animating flag is
 * true from animation start to animation end, then forwards the callback. draw relies on that flag
 * to paint only the moving item. The delegate is invoked unconditionally and must not be null.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PortalRingAnimatorListener extends AnimatorListenerAdapter {
    final AnimatorListenerAdapter delegate;

    final PortalRingFolderPreview owner;

    PortalRingAnimatorListener(PortalRingFolderPreview portalRingFolderPreview,
                               AnimatorListenerAdapter listener) {
        super();
        owner = portalRingFolderPreview;
        delegate = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.animating = false;
        delegate.onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.animating = true;
        delegate.onAnimationStart(animator);
    }
}
