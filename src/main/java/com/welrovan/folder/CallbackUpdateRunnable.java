/*
 * Passes the removed package names, the removed app items and the remove flag to
 * bindPackagesUpdate on the main thread. It first checks that the callbacks captured when posting
 * are still the model's current, non-null ones.
 */
package com.welrovan.folder;

import java.util.ArrayList;

final class CallbackUpdateRunnable implements Runnable
{
    final PackageUpdateTask task;
    final Callbacks callback;
    final ArrayList packages;
    final ArrayList items;
    /**
     * True when the update came from removing packages (action 3); false when apps dropped out
     * during an add or update.
     */
    final boolean isRemove;

    CallbackUpdateRunnable(final PackageUpdateTask task, final Callbacks callback, final ArrayList packages, final ArrayList items, final boolean isRemove) {
        this.task = task;
        this.callback = callback;
        this.packages = packages;
        this.items = items;
        this.isRemove = isRemove;
    }

    public final void run() {
        Callbacks current;
        if (task.launcherModel.callbacks != null) {
            current = task.launcherModel.callbacks.get();
        }
        else {
            current = null;
        }
        if (callback == current && current != null) {
            callback.bindPackagesUpdate(this.packages, this.items, this.isRemove);
        }
    }
}
