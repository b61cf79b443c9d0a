package com.ol.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Sizes, scales and sets wallpapers, and remembers the size last chosen.
 */
public final class WallpaperHelper {
    private static final String PREFS = "wallpaper_size";

    private WallpaperHelper() {
    }

    /** The screen in portrait: the short side as width. */
    public static PointF getScreenSize(WindowManager wm) {
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new PointF(Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    /** A scrolling wallpaper: two screens wide, one screen high. */
    public static PointF getWallpaperSize(WindowManager wm) {
        PointF screen = getScreenSize(wm);
        return new PointF(screen.x * 2, screen.y);
    }

    /** Scales the bitmap to cover the size and crops the overflow around the centre. */
    public static Bitmap scaleBitmap(Bitmap bitmap, PointF size) {
        int width = Math.round(size.x);
        int height = Math.round(size.y);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public static void setWallpaper(Context context, Bitmap bitmap, PointF size) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            saveWallpaperSize(context, size);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Makes the wallpaper just set fill the size: asks for those dimensions and keeps them. */
    public static void cropWallpaper(Context context, PointF size) {
        suggestDimensions(context, size);
        saveWallpaperSize(context, size);
    }

    public static void suggestDimensions(Context context, PointF size) {
        WallpaperManager.getInstance(context).suggestDesiredDimensions(Math.round(size.x), Math.round(size.y));
    }

    public static void saveWallpaperSize(Context context, PointF size) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("width", Math.round(size.x))
                .putInt("height", Math.round(size.y)).apply();
    }
}
