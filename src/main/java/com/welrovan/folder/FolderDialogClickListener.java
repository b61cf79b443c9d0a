/*
 * Logs the preference click, then passes the settings screen to IntentUtils.rateApp. False keeps
 * the preference's own click handling.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.util.IntentUtils;

final class FolderDialogClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    FolderDialogClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        IntentUtils.rateApp(this.setting);
        return false;
    }
}
