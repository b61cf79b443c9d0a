package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

import java.util.ArrayList;

/**
 * Drawer folders (a premium preference, locked without it): picks the apps of a new drawer
 * folder; the result (34) goes to the drawer as a broadcast.
 */
final class DrawerFoldersClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerFoldersClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        ChoseAppsActivity.startForResult(activity, new ArrayList(), SettingsProvider.AppSettings.getHiddenApps(activity),
                activity.getString(R.string.select_drawer_folder_apps_title), 34);
        return true;
    }
}
