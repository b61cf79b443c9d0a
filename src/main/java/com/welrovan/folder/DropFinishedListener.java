/*
 * Runs when a preview load task ends: it drops the task from the paged view's image load tasks
 * and, unless the task was cancelled, syncs the loaded page items.
 */
package com.welrovan.folder;

final class DropFinishedListener implements TaskCallback {
    final EditModePagedView pagedView;

    DropFinishedListener(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run(CallbackTask task, PageLoadData data) {
        // The task is removed whether or not it was cancelled.
        this.pagedView.imageLoadTasks.remove(task);
        if (!task.isCancelled())
            EditModePagedView.onSyncWidgetPageItems(this.pagedView, data);
    }
}
