/*
 * On a settings click, broadcasts the exit-launcher action, turns the launcher lock off if it is
 * on, and closes the settings activity.
 */
package com.welrovan.folder;

import android.content.Intent;
import android.preference.Preference;

final class ExitLauncherClickListener
        implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    ExitLauncherClickListener(final LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.logClick(pref);
        // No package is set on this intent, so every registered receiver for the action gets it.
        Intent intent = new Intent("com.ol.launcher.broadcast.action_exit_launcher");
        setting.sendBroadcast(intent);
        if (LauncherSetting.isLockEnabled(setting)) {
            LauncherSetting.disableLock(setting);
        }
        setting.finish();
        return false;
    }
}
