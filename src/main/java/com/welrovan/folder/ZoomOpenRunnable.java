package com.welrovan.folder;

import android.view.View;

/**
 * End of the "Zoom" opening: drops the animation layer and focuses the first item.
 */
final class ZoomOpenRunnable implements Runnable {
    final Folder folder;

    ZoomOpenRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        Folder.focusFirstItem(folder);
    }
}
