/*
 * On its broadcast, it reloads the local wallpaper paths and refreshes the grid. It then
 * unregisters localView.receiver from the activity, so the reload happens once per registration,
 * and finally updates the local view's layout.
 */
package com.ol.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ol.launcher.theme.store.files.WallpaperConfigParser;

final class LocalWallpaperReceiver extends BroadcastReceiver {
	final WallpaperLocalView localView;

	LocalWallpaperReceiver(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.localView.wallpaperPaths = WallpaperConfigParser.getLocalWallpapers();
		this.localView.adapter.notifyDataSetChanged();
		this.localView.activity.unregisterReceiver(this.localView.receiver);
		this.localView.updateLayout();
	}
}
