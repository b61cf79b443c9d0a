/*
 * Runnable that calls AppsYaHooSearchView.refreshResults for its search view when run.
 */
package com.welrovan.folder;

final class SearchRefreshRunnable implements Runnable {

    final AppsYaHooSearchView view;

    SearchRefreshRunnable(AppsYaHooSearchView searchView) {
        view = searchView;
    }

    @Override
	public final void run() {
        AppsYaHooSearchView.refreshResults(view);
    }
}
