/*
 * Reloads the local wallpapers and then refreshes the list, in that order, when run.
 */
package com.ol.launcher.theme.store;

final class RefreshLocalTask implements Runnable {
	final WallpaperLocalView localView;

	RefreshLocalTask(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final void run() {
		this.localView.loadLocalWallpapers();
		this.localView.refreshList();
	}
}
