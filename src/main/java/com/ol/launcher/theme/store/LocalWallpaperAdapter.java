/*
 * Feeds the local wallpaper grid: position 0 is a choose tile and each later position n shows the
 * thumbnail at wallpaperPaths[n-1], so the count is one more than the path list. Tiles are sized
 * from the screen width and the column count. Each thumbnail tile is tagged with its file base
 * name for the click and delete listeners. Recycled views can have either layout, so getView swaps
 * in the right one.
 */
package com.ol.launcher.theme.store;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.loader.ImageRequestBuilder;
import com.welrovan.ol.R;
import com.ol.launcher.theme.store.config.DisplayHelper;

import java.io.File;

final class LocalWallpaperAdapter extends BaseAdapter {
    final WallpaperLocalView localView;
    int columnCount;
    int itemWidth;
    int itemHeight;

    private LocalWallpaperAdapter(WallpaperLocalView localView) {
        this.localView = localView;
        columnCount = localView.getContext().getResources().getInteger(
                R.integer.theme_gire_wallpaper_column);
        // Splits the screen width among the columns after columnCount+1 gaps of 10dp; e.g. width
        // 1080, density 3 and 3 columns give (1080-120)/3 = 320, and a height of 256.
        itemWidth = (int) ((DisplayHelper.screenWidth - (columnCount + 1) * 10 * DisplayHelper.density) / columnCount);
        itemHeight = (int) (itemWidth * 0.8f);
    }

    LocalWallpaperAdapter(WallpaperLocalView localView, byte marker) {
        this(localView);
    }

    /**
     * Returns false for index 0, or when the view has no wallpaperitem image because it is a
     * choose tile, so the caller must inflate a thumbnail layout.
     */
    private boolean loadThumbnail(View view, int index) {
        if (index != 0) {
            ImageView image = (ImageView) view.findViewById(R.id.wallpaperitem);
            if (image != null) {
                ImageRequestBuilder.with(localView.activity)
                        .load(Uri.fromFile(new File((String) localView.wallpaperPaths.get(index - 1))))
                        .resize(itemWidth, itemHeight)
                        .centerCrop()
                        .placeholder(localView.thumbnailPlaceholder).into(image);
                // The tag drops .png, giving the base name that DeleteConfirmListener extends with
                // .jpg and .png.
                view.setTag(new File((String) localView.wallpaperPaths.get(index - 1)).getName().replace(".png", ""));
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getCount() {
        return localView.wallpaperPaths.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (position == 0) {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            } else {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_item, parent, false);
            }
            view.getLayoutParams().height = itemHeight;
        }
        if (position != 0) {
            boolean isLoadThumbnail = loadThumbnail(view, position);
            if (isLoadThumbnail) {
                return view;
            }
            // The recycled view was the "choose" item without an image; inflate a thumbnail item instead
            view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_item, parent, false);
            view.getLayoutParams().height = itemHeight;
            loadThumbnail(view, position);
            return view;
        } else {
            // A recycled thumbnail view has the image, so the choose layout is inflated in its
            // place.
            if (view.findViewById(R.id.wallpaperitem) != null) {
                view = LayoutInflater.from(localView.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
                view.getLayoutParams().height = itemHeight;
            }
            return view;
        }
    }
}
