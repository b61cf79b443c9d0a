/*
 * Detaches a DrawSyncAnimatorListener from its animator when run; the listener posts this once
 * more than one frame has been drawn, which ends its syncing.
 */
package com.welrovan.folder;

import android.animation.ValueAnimator;

final class RemoveUpdateListenerRunnable implements Runnable {
   final ValueAnimator animator;
   final DrawSyncAnimatorListener listener;

    RemoveUpdateListenerRunnable(DrawSyncAnimatorListener listener, ValueAnimator animator) {
        this.listener = listener;
        this.animator = animator;
    }

    public final void run() {
        this.animator.removeUpdateListener(this.listener);
    }
}
