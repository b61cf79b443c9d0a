package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Redraws a folder icon when one of its preview animations ends.
 */
final class PreviewListener extends AnimatorListenerAdapter {
    final FolderIcon icon;

    PreviewListener(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        icon.invalidate();
    }
}
