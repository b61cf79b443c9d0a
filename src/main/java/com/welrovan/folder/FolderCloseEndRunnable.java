package com.welrovan.folder;

import android.view.View;

/**
 * Drops the folder's animation layer once it no longer animates.
 */
final class FolderCloseEndRunnable implements Runnable {
    final Folder folder;

    FolderCloseEndRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
