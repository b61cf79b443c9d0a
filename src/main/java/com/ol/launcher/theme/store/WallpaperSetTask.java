/*
 * Sets the wallpaper from an image file off the main thread. The path at index 0 is decoded and
 * scaled to the size WallpaperHelper computes from the window manager. The scaled image is then
 * set, and the same size is suggested as the desired dimensions. onPostExecute then calls the
 * view's onApplyFinished on the main thread.
 */
package com.ol.launcher.theme.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.ol.launcher.util.BitmapUtils;
import com.ol.launcher.util.WallpaperHelper;

final class WallpaperSetTask extends AsyncTask {
    final ThemeInstalledView view;

    WallpaperSetTask(final ThemeInstalledView view) {
        super();
        this.view = view;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        final Bitmap bitmap = BitmapUtils.decodeBitmapSafely(((String[])array)[0]);
        WallpaperManager.getInstance(view.context);
        view.context.getResources();
        final PointF size = WallpaperHelper.getWallpaperSize((WindowManager)view.context.getSystemService(Context.WINDOW_SERVICE));
        final Bitmap scaled = WallpaperHelper.scaleBitmap(bitmap, size);
        WallpaperHelper.setWallpaper(view.context, scaled, size);
        WallpaperHelper.suggestDimensions(view.context, size);
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        o = (Void)o;
        view.onApplyFinished();
        super.onPostExecute(o);
    }
}
