/*
 * Logs a settings click and calls setOption with false on the settings activity. Returning false
 * leaves default click handling in place.
 */
package com.welrovan.folder;

import android.preference.Preference;

final class ClearOptionClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    ClearOptionClickListener(final LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.logClick(pref);
        LauncherSetting.setOption(setting, false);
        return false;
    }
}
