package com.welrovan.folder;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.ol.launcher.setting.SettingsProvider;

/**
 * The device admin that lets the home button or a double tap turn the screen off (lockNow). Its
 * state is kept in the settings.
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
    @Override
    public void onEnabled(Context context, Intent intent) {
        SettingsProvider.AppSettings.setDeviceAdminEnabled(context, true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        SettingsProvider.AppSettings.setDeviceAdminEnabled(context, false);
    }
}
