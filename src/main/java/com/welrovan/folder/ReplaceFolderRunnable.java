package com.welrovan.folder;

/**
 * Runs after the folder icon's destroy animation: the folder gives way to its last item.
 */
final class ReplaceFolderRunnable implements Runnable {
    final Folder folder;

    ReplaceFolderRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.replaceWithFinalItem();
    }
}
