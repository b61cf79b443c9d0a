package com.welrovan.folder;

/**
 * An ad of the folder failed to load: the folder keeps no ad, so the next open asks again.
 */
final class AdErrorRunnable implements Runnable {
    final Folder folder;

    AdErrorRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.gameAd = null;
    }
}
