/*
 * Feeds a grid of WallpaperItem tiles, sizing each tile the same way as the local grid. Each tile
 * shows a local image, a remote URL or a fallback icon, and is tagged with its item. After release
 * the adapter reports zero items.
 */
package com.ol.launcher.theme.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.loader.ImageRequestBuilder;
import com.welrovan.ol.R;
import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.files.WallpaperConfigParser;
import com.ol.launcher.theme.store.model.WallpaperItem;

import java.util.List;

public final class WallpaperAdapter extends BaseAdapter {
	private int itemHeight;
	private List items;
	protected LayoutInflater inflater;
	private Context context;

	public WallpaperAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		int columnCount = this.context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
		// Same formula as LocalWallpaperAdapter: e.g. width 1080, density 3 and 3 columns give a
		// tile width of 320 and a height of 256.
		itemHeight = (int) (((int) ((DisplayHelper.screenWidth - (columnCount + 1) * 10 * DisplayHelper.density) / columnCount)) * 0.8f);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Drops the inflater and clears and nulls the list; getCount then returns 0, while getView
	 * needs both and must not run afterwards.
	 */
	public final void release() {
		this.inflater = null;
		this.items.clear();
		this.items = null;
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return (WallpaperItem) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.play_wallpaper_item, parent, false);
			view.getLayoutParams().height = itemHeight;
		}
		WallpaperItem item = (WallpaperItem) items.get(position);
		ImageView image = (ImageView) view.findViewById(R.id.wallpaperitem);
		try {
			// The local path wins when it can be loaded; otherwise the URL is used if it is
			// non-empty, else the icon is set as the background.
			if (WallpaperConfigParser.isLoadable(item.imagePath)) {
				ImageRequestBuilder.with(context).load(item.imagePath).placeholder(R.drawable.ic_images).into(image);
			} else if (!TextUtils.isEmpty(item.imageUrl)) {
				ImageRequestBuilder.with(context).load(item.imageUrl).placeholder(R.drawable.ic_images).into(image);
			} else {
				image.setBackgroundResource(R.drawable.ic_images);
			}
		} catch (OutOfMemoryError e) {
			System.gc();
			image.setBackgroundResource(R.drawable.ic_images);
		} catch (Exception e) {
			image.setBackgroundResource(R.drawable.ic_images);
		}
		view.setTag(item);
		return view;
	}
}
