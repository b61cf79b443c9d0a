/*
 * Supplies the pages of the wallpaper viewer, one zoomable PhotoView per page, each tagged with a
 * PageTag. A single wallpaper is shown from its local copy when one exists, otherwise from its
 * URL, and a WallpaperLoadCallback runs afterwards. A list of local paths gives one page per path.
 * When DisplayHelper.totalMemory is below 1000000, images are decoded directly instead of going
 * through the aj chain.
 */
package com.ol.launcher.theme.store;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.ay;
import com.welrovan.ol.R;
import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.files.WallpaperFiles;
import uk.co.senab.photoview.PhotoView;

import java.io.File;

/**
 * Responsible for holding views for Viewpager
 */
final class WallpaperPagerAdapter extends PagerAdapter {
    final WallpaperViewPagerActivity activity;

    WallpaperPagerAdapter(final WallpaperViewPagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position,
                                  final Object o) {
        // The object passed back is the PhotoView itself, so it is removed directly.
        container.removeView((View)o);
    }

    @Override
    public final int getCount() {
        // One page in single mode; otherwise the number of paths, or 0 before any paths are set.
        int count = 0;
        if (activity.singleWallpaper) {
            count = 1;
        }
        else if (activity.wallpaperPaths != null) {
            count = activity.wallpaperPaths.size();
        }
        return count;
    }

    /**
     * Every page is treated as changed, so notifyDataSetChanged
     * rebuilds all visible pages.
     */
    @Override
    public final int getItemPosition(final Object o) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        Context context;
        // Falls back to the activity as the context when there is no container.
        if (container == null) {
            context = null;
        }
        else {
            context = container.getContext();
        }
        Context context2;
        if ((context2 = context) == null) {
            context2 = activity;
        }
        final PhotoView photoView = new PhotoView(context2);
        PageTag tag = new PageTag(activity, (byte)0);
        photoView.setTag(tag);
        if (activity.singleWallpaper) {
            String description;
            final Uri uri = Uri.parse(activity.wallpaper.url);
            // The local path derived from the URL is stored in the tag and checked for an existing
            // file.
            final String path = WallpaperFiles.getLocalPath(uri);
            if (DisplayHelper.totalMemory >= 1000000L) {
                final boolean exists = new File(path).exists();
                Uri parse;
                if (exists) {
                    parse = Uri.fromFile(new File(path));
                }
                else {
                    parse = uri;
                }
                tag.path = path;
                // If the thumbnail at imagePath decodes, it is given to the request before the
                // target is set; the description text is set only in this branch.
                final Drawable drawable = BitmapDrawable.createFromPath(activity.wallpaper.imagePath);
                if (activity.wallpaper.description != null) {
                    description = activity.wallpaper.description;
                    ((TextView)activity.findViewById(R.id.description)).setText(description);
                }
                final ay request = com.a.a.aj.a(container.getContext()).a(parse);
                if (drawable != null) {
                    request.a(drawable);
                }
                // The callback receives whether the file existed, which decides between marking
                // the page loaded and starting a download.
                request.a(photoView, new WallpaperLoadCallback(this, exists, path, tag));
            }
            else {
                // Low memory: show the thumbnail and load the full image in the background
                photoView.setImageBitmap(BitmapFactory.decodeFile(activity.wallpaper.imagePath));
                final WallpaperPreviewTask previewTask = new WallpaperPreviewTask(activity, (byte)0);
                previewTask.setPhotoView(photoView);
                previewTask.execute(new String[] { path });
            }
        }
        else {
            // Pages built from the path list are marked loaded at once, because their files are
            // already local.
            tag.path = (String) activity.wallpaperPaths.get(position);
            tag.loaded = true;
            if (DisplayHelper.totalMemory < 1000000L) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tag.path, options);
                final int outWidth = options.outWidth;
                final int outHeight = options.outHeight;
                // For example, a 2160x3840 image on a 1080x1920 screen gives max(2, 2) = 2, which
                // halves each side. A 1500x2000 image gives max(1, 1) = 1, because the division
                // truncates.
                int sampleSize = 1;
                if (outWidth > DisplayHelper.screenWidth || outHeight > DisplayHelper.screenHeight) {
                    sampleSize = Math.max(outWidth / DisplayHelper.screenWidth, outHeight / DisplayHelper.screenHeight);
                }
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                photoView.setImageBitmap(BitmapFactory.decodeFile(tag.path, options));
            }
            else {
                com.a.a.aj.a(container.getContext()).a(Uri.fromFile(new File(tag.path))).a(photoView);
            }
        }
        // The page fills the pager and is returned as its own key, which isViewFromObject relies
        // on.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }
}
