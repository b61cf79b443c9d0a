/*
 * Posted one second after device admin removal, it allows the gesture screen to request admin
 * again and stores the device admin setting as off.
 */
package com.ol.launcher.setting.pref;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

final class AdminResetRunnable implements Runnable {
    final GestureAndButtonsPrefActivity activity;

    AdminResetRunnable(GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.canRequestAdmin = true;
        AppSettings.setDeviceAdminEnabled(activity, Boolean.valueOf(false));
    }
}
