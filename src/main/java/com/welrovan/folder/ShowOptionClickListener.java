/*
 * Logs a settings click and calls showOptions on the settings activity; returning false lets
 * default click handling continue.
 */
package com.welrovan.folder;

import android.preference.Preference;

final class ShowOptionClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    ShowOptionClickListener(final LauncherSetting pSetting) {
        this.setting = pSetting;
    }

    public final boolean onPreferenceClick(final Preference pref) {
        LauncherSetting.logClick(pref);
        LauncherSetting.showOptions(setting);
        return false;
    }
}
