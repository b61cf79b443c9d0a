/*
 * Handles taps in the local wallpaper grid: the first tile starts picking a new wallpaper, and any
 * other tile opens WallpaperViewPagerActivity for the tapped file with request code 1.
 */
package com.ol.launcher.theme.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {
	final WallpaperLocalView localView;

	LocalItemClickListener(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View itemView, int position, long id) {
		// Ids equal positions in LocalWallpaperAdapter, so 0 is the choose tile.
		if (id == 0) {
			this.localView.pickWallpaper();
		} else {
			Intent intent = new Intent(this.localView.activity, WallpaperViewPagerActivity.class);
			intent.putExtra("fileName", (String) itemView.getTag());
			this.localView.activity.startActivityForResult(intent, 1);
		}
	}
}
