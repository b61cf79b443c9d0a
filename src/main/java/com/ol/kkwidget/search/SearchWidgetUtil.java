package com.ol.kkwidget.search;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Styles of the search bar widgets. The style picked on SelectSearchStyleActivity waits as the
 * pending style until the next new bar takes it for its item id.
 */
public final class SearchWidgetUtil {
    public static final String ACTION_CREATE = "action_create_search_widget_view";
    public static final String EXTRA_IS_DROP = "extra_is_drop_widget";
    static final int STYLE_LIGHT = 0;
    static final int STYLE_DARK = 1;
    static final int STYLE_CLEAR = 2;
    private static final String PREFS = "search_widget";
    private static final String KEY_PENDING = "pending_style";

    private SearchWidgetUtil() {
    }

    static void setPendingStyle(Context context, int style) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_PENDING, style).commit();
    }

    /** The style of the bar with the item id; a bar without one takes the pending style, or the light one. */
    static int getStyle(Context context, int itemId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "style_" + itemId;
        if (!prefs.contains(key)) {
            prefs.edit().putInt(key, prefs.getInt(KEY_PENDING, STYLE_LIGHT)).remove(KEY_PENDING).commit();
        }
        return prefs.getInt(key, STYLE_LIGHT);
    }
}
