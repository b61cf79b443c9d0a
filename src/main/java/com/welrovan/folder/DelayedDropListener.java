/*
 * Waits the given delay, then loads widget previews for the task's page data on the calling
 * thread. If the task was cancelled, the data is cleaned up even when loading throws.
 */
package com.welrovan.folder;

final class DelayedDropListener implements TaskCallback {
   final int delayMs;
   final EditModePagedView pagedView;

    DelayedDropListener(EditModePagedView pagedView, int delayMs) {
        this.pagedView = pagedView;
        this.delayMs = delayMs;
    }

    @Override
    public final void run(CallbackTask task, PageLoadData data) {
        try {
            try {
                // An interruption or any other exception during the sleep is swallowed, so loading
                // still goes ahead.
                Thread.sleep(this.delayMs);
            } catch (Exception e) {
            }
            EditModePagedView.loadWidgetPreviewsInBackground(this.pagedView, task, data);
        } finally {
            if (task.isCancelled())
                data.cleanup(true);
        }
    }
}
