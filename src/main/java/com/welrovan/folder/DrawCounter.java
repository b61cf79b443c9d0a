/*
 * Adds one to the shared draw count on each view-tree draw pass; DrawSyncAnimatorListener compares
 * that count against its own baseline.
 */
package com.welrovan.folder;

import android.view.ViewTreeObserver;

final class DrawCounter implements ViewTreeObserver.OnDrawListener {
   private long createdAt = System.currentTimeMillis();

    DrawCounter() {
    }

    public final void onDraw() {
        DrawSyncAnimatorListener.drawCount = DrawSyncAnimatorListener.drawCount + 1;
    }
}
