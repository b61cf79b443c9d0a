/*
 * Loads the full installed-app list and passes it to bindAllApps, but only if the callbacks
 * captured when posting are still the model's current ones. PackageUpdateTask posts it two seconds
 * after an update. The list is loaded before the check, so it is loaded even when binding is
 * skipped.
 */
package com.welrovan.folder;

import android.content.Context;

import java.util.ArrayList;

final class DelayedLoadRunnable implements Runnable
{
    final PackageUpdateTask task;
    final Context context;
    final Callbacks callback;

    DelayedLoadRunnable(final PackageUpdateTask task, final Context context, final Callbacks callback) {
        this.task = task;
        this.context = context;
        this.callback = callback;
    }

    public final void run() {
        final ArrayList allApps = LauncherModel.loadInstalledApps(this.context);
        Callbacks current;
        if (task.launcherModel.callbacks != null) {
            current = task.launcherModel.callbacks.get();
        }
        else {
            current = null;
        }
        if (callback == current && current != null) {
            callback.bindAllApps(allApps);
        }
    }
}
