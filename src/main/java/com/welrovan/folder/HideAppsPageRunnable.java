package com.welrovan.folder;

/**
 * Lays the hidden apps out again once their page count and padding are set.
 */
final class HideAppsPageRunnable implements Runnable {
    final SimpleHideAppsView view;

    HideAppsPageRunnable(SimpleHideAppsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
