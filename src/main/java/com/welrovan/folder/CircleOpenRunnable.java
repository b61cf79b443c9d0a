package com.welrovan.folder;

import android.view.View;

/**
 * End of the "Circle" opening: drops the animation layers and focuses the first item.
 */
final class CircleOpenRunnable implements Runnable {
    final Folder folder;

    CircleOpenRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.folderView.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.contentLayout.setLayerType(View.LAYER_TYPE_NONE, null);
        Folder.focusFirstItem(folder);
    }
}
