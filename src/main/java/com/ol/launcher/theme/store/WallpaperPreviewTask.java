package com.ol.launcher.theme.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.files.WallpaperFiles;

import java.io.File;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

/**
 * The low-memory way to show an online wallpaper: saves the full image to the given path if it is
 * not there yet, then shows it decoded at about the screen's size.
 */
final class WallpaperPreviewTask extends AsyncTask<String, Void, Bitmap> {
    private final WallpaperViewPagerActivity activity;
    private PhotoView photoView;

    WallpaperPreviewTask(WallpaperViewPagerActivity activity, byte unused) {
        this.activity = activity;
    }

    void setPhotoView(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        String path = paths[0];
        try {
            if (!new File(path).exists()) {
                WallpaperFiles.downloadWallpaper(activity.wallpaper.url, path);
            }
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / Math.max(1, DisplayHelper.screenWidth),
                options.outHeight / Math.max(1, DisplayHelper.screenHeight)));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        }
        activity.showProgress(false);
    }
}
