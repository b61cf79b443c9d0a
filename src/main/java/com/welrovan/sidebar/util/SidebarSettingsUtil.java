package com.welrovan.sidebar.util;

import android.content.Context;

/**
 * The sidebar's header: it takes the height of the status bar, which the sidebar is drawn under.
 */
public final class SidebarSettingsUtil {
    private SidebarSettingsUtil() {
    }

    public static boolean shouldAdjustHeader(Context context) {
        return getHeaderHeight(context) > 0;
    }

    public static int getHeaderHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
