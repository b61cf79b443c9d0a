package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a folder icon's preview animation: the icon is redrawn and the follow-up (if any) runs.
 */
final class ViewAnimationListener extends AnimatorListenerAdapter {
    final FolderIcon icon;
    final Runnable onEnd;

    ViewAnimationListener(FolderIcon icon, Runnable onEnd) {
        this.icon = icon;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        icon.invalidate();
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
