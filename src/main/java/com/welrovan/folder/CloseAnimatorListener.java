package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The folder's closing: animating (1) while it runs; at the end the folder leaves the drag layer
 * (Folder.onCloseComplete) and is closed (0).
 */
final class CloseAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;
    final boolean isCircle;

    CloseAnimatorListener(Folder folder, boolean isCircle) {
        this.folder = folder;
        this.isCircle = isCircle;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folder.transitionState = 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Folder.onCloseComplete(folder);
        if (!isCircle) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        folder.transitionState = 0;
    }
}
