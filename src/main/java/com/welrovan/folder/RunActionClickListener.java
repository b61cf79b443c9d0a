/*
 * Logs a settings click and has the settings activity apply its changes; returning false lets
 * default Preference click handling run.
 */
package com.welrovan.folder;

import android.preference.Preference;

final class RunActionClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    RunActionClickListener(final LauncherSetting pSetting) {
        this.setting = pSetting;
    }

    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.logClick(pref);
        setting.applyChanges();
        return false;
    }
}
