package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The folder's opening: animating (1) while it runs, announced to accessibility, open (2) at the
 * end, when the open-end runnable of the animation style runs.
 */
final class OpenAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    OpenAnimatorListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folder.transitionState = 1;
        Folder.announce(folder, String.format(folder.getContext().getString(com.welrovan.ol.R.string.folder_opened),
                folder.getInfo().title));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.transitionState = 2;
        if (folder.openEnd != null) {
            folder.openEnd.run();
        }
    }
}
