package com.welrovan.folder;

/**
 * Runs shortly after an item was dragged out of the open folder: the folder closes so the item can
 * be dropped on the home screen.
 */
final class DragOutRunnable implements Runnable {
    final Folder folder;

    DragOutRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.closeAndReset();
    }
}
