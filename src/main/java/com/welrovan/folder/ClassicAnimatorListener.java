/*
 * Wraps a caller's AnimatorListenerAdapter so that ClassicFolderPreview's animating flag is set
 * when the animation starts and cleared when it ends, before the same callback is forwarded.
 * ClassicFolderPreview.draw reads that flag. The delegate is called unconditionally, so it must
 * not be null.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClassicAnimatorListener extends AnimatorListenerAdapter {
    final AnimatorListenerAdapter delegate;

    final ClassicFolderPreview owner;

    ClassicAnimatorListener(ClassicFolderPreview classicFolderPreview,
                            AnimatorListenerAdapter listener) {
        super();
        owner = classicFolderPreview;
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
