package com.welrovan.folder;

/**
 * After a held folder icon was let go: the icon is back at rest.
 */
final class ResetPressRunnable implements Runnable {
    final FolderIcon icon;

    ResetPressRunnable(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.animationDone = true;
        icon.clearAnimation();
    }

}
