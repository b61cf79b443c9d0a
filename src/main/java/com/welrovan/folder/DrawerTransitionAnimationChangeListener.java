package com.welrovan.folder;

import android.preference.Preference;

/**
 * Reports the drawer's open animation; the list stores it for the drawer.
 */
final class DrawerTransitionAnimationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    DrawerTransitionAnimationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        return true;
    }
}
