package com.welrovan.folder;

import android.preference.Preference;

/**
 * Reports the drawer's slide orientation; the list stores it for the drawer.
 */
final class DrawerSlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    DrawerSlideOrientationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        return true;
    }
}
