/*
 * Logs the preference click and passes the settings screen to IntentUtils.shareApp. Returning
 * false leaves the preference's default click handling in place.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.util.IntentUtils;

final class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ClearCacheClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        IntentUtils.shareApp(this.setting);
        return false;
    }
}
