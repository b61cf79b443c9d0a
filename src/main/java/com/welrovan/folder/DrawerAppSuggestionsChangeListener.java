package com.welrovan.folder;

import android.preference.Preference;

/**
 * Reports the app suggestions switch; the box stores it for the drawer.
 */
final class DrawerAppSuggestionsChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    DrawerAppSuggestionsChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        return true;
    }
}
