package com.welrovan.folder;

import android.preference.Preference;

/**
 * Reports the A-Z bar switch; the box stores it and the drawer reads it when it opens.
 */
final class DrawerQuickAZBarChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    DrawerQuickAZBarChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        return true;
    }
}
