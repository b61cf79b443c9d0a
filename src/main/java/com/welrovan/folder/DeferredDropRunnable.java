package com.welrovan.folder;

import android.view.View;

/**
 * A drop completion held back by Folder.deferCompleteDrop, replayed by completeDeferredDrop.
 */
final class DeferredDropRunnable implements Runnable {
    final Folder folder;
    final View target;
    final DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    DeferredDropRunnable(Folder folder, View target, DragObject dragObject, boolean isFlingToDelete,
            boolean success) {
        this.folder = folder;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public void run() {
        folder.onDropCompleted(target, dragObject, isFlingToDelete, success);
        Folder.clearDeferredDrop(folder);
    }
}
