/*
 * Builds the list of wallpaper choices by zipping three parallel arrays by index into items:
 * preview drawable, title string and type code. The loop walks the preview array and indexes the
 * other two with the same i, so all three must keep the same length and matching order; each call
 * returns a new list.
 */
package com.ol.wallpaper;

import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperItems {

	private static final int[] sourceWallpaper = { R.drawable.editmode_wallpaper_sys_grid, R.drawable.editmode_wallpaper_sys_list, R.drawable.editmode_wallpaper_color, R.drawable.editmode_wallpaper_transparent};

	/**
	 * These codes are copied unchanged into each item's type.
	 */
	private static final int[] wallpaperModeTable = { 48, 49, 50, 54};

	private static final int[] titleWallpaper = { R.string.wallpaper_sys_grid, R.string.wallpaper_sys_list, R.string.pref_desktop_color_wallpaper_title, R.string.wallpaper_transparent};

	public static List getWallpaperItems() {
		List items =  new ArrayList();
		// 填充数据
		for (int i = 0; i < sourceWallpaper.length; i++) {
			WallpaperItem wallpaperItem = new WallpaperItem();
			wallpaperItem.previewResId = sourceWallpaper[i];
			wallpaperItem.title = titleWallpaper[i];
			wallpaperItem.type = wallpaperModeTable[i];
			items.add(wallpaperItem);
		}
		return items;
	}
}
