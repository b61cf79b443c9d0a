package com.welrovan.folder;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ol.launcher.setting.SettingsProvider;

/**
 * The device admin that lets the home button or a double tap turn the screen off (lockNow). Its
 * state is kept in the settings.
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
    /** Turns the screen off while this admin is active; false, doing nothing, while it is not. */
    public static boolean lockNow(Context context) {
        DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (!policy.isAdminActive(new ComponentName(context, DeviceAdminHomeButtonReceiver.class))) {
            return false;
        }
        policy.lockNow();
        return true;
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        SettingsProvider.AppSettings.setDeviceAdminEnabled(context, true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        SettingsProvider.AppSettings.setDeviceAdminEnabled(context, false);
    }
}
