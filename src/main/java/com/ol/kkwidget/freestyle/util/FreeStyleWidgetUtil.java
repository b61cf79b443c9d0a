package com.ol.kkwidget.freestyle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Styles of the free style widgets. The style picked on FreeStyleSelectStyleActivity waits as the
 * pending style until the next new widget takes it for its item id.
 */
public final class FreeStyleWidgetUtil {
    public static final String ACTION_CREATE = "com.ol.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    public static final String EXTRA_IS_DROP = "extra_is_drop_widget";
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_SQUARE = 1;
    public static final int STYLE_RING = 2;
    private static final String PREFS = "free_style_widget";
    private static final String KEY_PENDING = "pending_style";

    private FreeStyleWidgetUtil() {
    }

    public static void setPendingStyle(Context context, int style) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_PENDING, style).commit();
    }

    /** The style of the widget with the item id; one without takes the pending style, or the circle. */
    public static int getStyle(Context context, int itemId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "style_" + itemId;
        if (!prefs.contains(key)) {
            prefs.edit().putInt(key, prefs.getInt(KEY_PENDING, STYLE_CIRCLE)).remove(KEY_PENDING).commit();
        }
        return prefs.getInt(key, STYLE_CIRCLE);
    }
}
