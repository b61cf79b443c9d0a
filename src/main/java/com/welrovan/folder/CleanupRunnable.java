/*
 * Defers CleanupWidgetHelper.cleanUp on the captured launcher, so the cleanup can be posted to run
 * later.
 */
package com.welrovan.folder;

import com.ol.cleanupwidget.CleanupWidgetHelper;

final class CleanupRunnable implements Runnable {
    final Launcher launcher;

    CleanupRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        CleanupWidgetHelper.cleanUp(this.launcher);
    }
}
