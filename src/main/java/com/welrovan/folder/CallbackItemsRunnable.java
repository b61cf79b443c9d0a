/*
 * Delivers changed app items to the launcher UI on the main thread. run binds only if the
 * callbacks captured when it was posted are still the model's current, non-null callbacks, so a UI
 * replaced in the meantime receives nothing.
 */
package com.welrovan.folder;

import java.util.ArrayList;

final class CallbackItemsRunnable implements Runnable
{
    final PackageUpdateTask task;
    final Callbacks callback;
    final ArrayList items;

    CallbackItemsRunnable(final PackageUpdateTask task, final Callbacks callback, final ArrayList items) {
        this.task = task;
        this.callback = callback;
        this.items = items;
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
            callback.bindItems(this.items);
        }
    }
}
