/*
 * Posted to the main thread at the end of a package update; run only reads the model's current
 * callbacks reference and binds nothing.
 */
package com.welrovan.folder;

final class CallbackCheckRunnable implements Runnable
{
    final PackageUpdateTask task;
    final Callbacks callback;

    CallbackCheckRunnable(final PackageUpdateTask task, final Callbacks callback) {
        this.task = task;
        this.callback = callback;
    }

    public final void run() {
        if (task.launcherModel.callbacks != null) {
            task.launcherModel.callbacks.get();
        }
    }
}
