package com.welrovan.folder;

import android.net.Uri;

/**
 * The favorites table: one row per home screen, dock and folder item.
 */
public final class Favorites {
    public static final String AUTHORITY = "com.ol.launcher.settings";
    public static final String TABLE_NAME = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    /** The favorites table without telling observers of the change. */
    public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME
            + "?notify=false");
    /** A URI whose query answers null. */
    public static final String IGNORED_QUERY_URI = "content://" + AUTHORITY + "/ignored";

    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;
    /** The app drawer: its folders. */
    public static final int CONTAINER_DRAWER = -102;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    /** A built-in widget; its appWidgetId column holds the widget code. */
    public static final int ITEM_TYPE_CUSTOM_WIDGET = 5;

    private Favorites() {
    }

    public static Uri getContentUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "/" + id);
    }
}
