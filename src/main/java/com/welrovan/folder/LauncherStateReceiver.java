/*
 * Broadcast receiver that, on any intent, resyncs the launcher state checkbox with the value
 * SettingsProvider reports for the application context.
 */
package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ol.launcher.setting.SettingsProvider;

final class LauncherStateReceiver extends BroadcastReceiver {
    final LauncherSetting setting;

    LauncherStateReceiver(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onReceive(Context context, Intent intent) {
        // A null preference makes the broadcast a no-op.
        if (this.setting.launcherStatePreference != null) {
            this.setting.launcherStatePreference.setChecked(SettingsProvider.AppSettings.getLauncherStateEnabled(this.setting.getApplicationContext()));
        }
    }
}
