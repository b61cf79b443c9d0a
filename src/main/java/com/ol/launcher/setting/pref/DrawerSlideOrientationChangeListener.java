/*
 * Logs each change of the drawer slide orientation and accepts it without further checks.
 */
package com.ol.launcher.setting.pref;

import android.preference.Preference;

import com.welrovan.folder.LauncherSetting;

final class DrawerSlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerHostSortingPrefFragment fragment;

    DrawerSlideOrientationChangeListener(DrawerHostSortingPrefFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        // Returning true lets the preference keep the new value.
        return true;
    }
}
