package com.ol.kkwidget.rahmen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrovan.folder.Launcher;
import com.welrovan.folder.LauncherApp;

import java.io.File;

/**
 * Store of the photo frames: each frame's style and photo (a file), keyed by its item id. What
 * SelectRahmenActivity picks waits as the pending style and photo until onFrameWidgetAdded hands
 * them to the frame just placed.
 */
public final class FrameWidgetUtil {
    public static final String ACTION_CREATE = RahmenConstants.ACTION_RAHMEN_WIDGET_CREATE;
    public static final String EXTRA_WIDGET_ID = "appWidgetId";
    public static final int INVALID_WIDGET_ID = -1;
    public static final String EXTRA_IS_DROP = "extra_is_drop_widget";
    static final String EXTRA_ITEM_ID = "item_id";
    private static final String PREFS = "frame_widget";
    private static final String PENDING = "pending";

    private FrameWidgetUtil() {
    }

    static File photoFile(Context context, String key) {
        return new File(context.getFilesDir(), "frame_" + key);
    }

    static void setPendingStyle(Context context, int style) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("style_" + PENDING, style).commit();
    }

    static int getStyle(Context context, int itemId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("style_" + itemId, 0);
    }

    /** The frame's photo, scaled down to at most about 1024 pixels a side; null without one. */
    static Bitmap loadPhoto(Context context, int itemId) {
        File file = photoFile(context, String.valueOf(itemId));
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * The frame just placed (the newest item) takes the pending style and photo, and is told to
     * show them.
     */
    public static void onFrameWidgetAdded(Launcher launcher, int appWidgetId) {
        int itemId = (int) LauncherApp.getLauncherProvider().getMaxItemId();
        SharedPreferences prefs = launcher.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt("style_" + itemId, prefs.getInt("style_" + PENDING, 0)).remove("style_" + PENDING).commit();
        photoFile(launcher, PENDING).renameTo(photoFile(launcher, String.valueOf(itemId)));
        launcher.sendBroadcast(new Intent(RahmenConstants.ACTION_RAHMEN_WIDGET_UPDATE)
                .setPackage(launcher.getPackageName()).putExtra(EXTRA_ITEM_ID, itemId));
    }
}
