/*
 * Logs the preference click and passes a fixed package name to IntentUtils.openGooglePlay. False
 * keeps the preference's default click handling.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.util.IntentUtils;

final class ProKeyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ProKeyClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        IntentUtils.openGooglePlay(this.setting, "com.ol.launcher.prokey");
        return false;
    }
}
