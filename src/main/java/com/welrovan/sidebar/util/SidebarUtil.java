package com.welrovan.sidebar.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the sidebar is on: the settings' left page switch, default preference "pref_google_now"
 * (the sidebar reports turning it off with LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW),
 * off until turned on.
 */
public final class SidebarUtil {
    public static final String KEY = "pref_google_now";

    private SidebarUtil() {
    }

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false);
    }
}
