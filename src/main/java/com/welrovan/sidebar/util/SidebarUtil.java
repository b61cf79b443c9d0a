package com.welrovan.sidebar.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the sidebar is on: default preference "pref_sidebar_enabled", off until turned on.
 */
public final class SidebarUtil {
    public static final String KEY = "pref_sidebar_enabled";

    private SidebarUtil() {
    }

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false);
    }
}
