package com.welrovan.folder;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

/**
 * The "set as default" button of the default-launcher dialog: opens the system's choice of home
 * app and closes the dialog.
 */
final class SetDefaultLauncherClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final LauncherSetting activity;
    final DialogBuilder dialog;

    SetDefaultLauncherClickListener(LauncherSetting setting, LauncherSetting activity, DialogBuilder dialog) {
        this.setting = setting;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        setting.defaultLauncherChanged = true;
        LauncherSetting.chooseDefaultLauncher(activity);
        dialog.dismiss();
    }
}
