/*
 * Sets the preview's animating flag when an addItem animation starts and clears it when the
 * animation ends, before passing each event on to the caller's listener; while the flag is set,
 * FolderPreview4.draw paints only the hover item. Other events aren't passed on.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PreviewAnimatorListener4 extends AnimatorListenerAdapter {
    private final FolderPreview4 preview;
    final AnimatorListenerAdapter listener;

    PreviewAnimatorListener4(FolderPreview4 preview, AnimatorListenerAdapter animatorListenerAdapter) {
        this.preview = preview;
        this.listener = animatorListenerAdapter;
    }

    public void onAnimationEnd(Animator animation) {
        this.preview.animating = false;
        this.listener.onAnimationEnd(animation);
    }

    public void onAnimationStart(Animator animation) {
        this.preview.animating = true;
        this.listener.onAnimationStart(animation);
    }
}
