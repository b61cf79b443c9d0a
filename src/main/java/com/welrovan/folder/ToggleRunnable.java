/*
 * Switches the overlay. With show true it hides the overlay view and calls exitOverlay with true
 * and the end task, which is null as set by the only constructor. With show false it calls
 * enterOverlay.
 */
package com.welrovan.folder;

import android.view.View;

final class ToggleRunnable implements Runnable {
    final Launcher launcher;
    final boolean show;
    final Runnable endTask;

    ToggleRunnable(Launcher launcher, boolean show) {
        this.launcher = launcher;
        this.show = show;
        endTask = null;
    }

    @Override
    public final void run() {
        if (show) {
            launcher.overlayView.setVisibility(View.GONE);
            launcher.exitOverlay(true, endTask);
            return;
        }
        launcher.enterOverlay();
    }
}
