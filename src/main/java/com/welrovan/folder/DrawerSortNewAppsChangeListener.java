package com.welrovan.folder;

import android.content.Intent;
import android.preference.Preference;

import com.ol.draggablegridviewpager.DraggableGridViewPagerTestActivity;

/**
 * Reports the drawer's sort mode; the list stores it. The custom order (3) also opens the screen
 * where the apps are arranged.
 */
final class DrawerSortNewAppsChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    DrawerSortNewAppsChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        if ("3".equals(newValue)) {
            activity.startActivity(new Intent(activity, DraggableGridViewPagerTestActivity.class));
        }
        return true;
    }
}
