package com.welrovan.folder;

import android.content.DialogInterface;

/**
 * When the default-launcher dialog closes, the box shows whether this app really is the default
 * home app (it is not yet when the user only dismissed the dialog).
 */
final class DefaultLauncherDialogDismissListener implements DialogInterface.OnDismissListener {
    final LauncherSetting setting;

    DefaultLauncherDialogDismissListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onDismiss(DialogInterface dialog) {
        setting.defaultLauncherPreference.setChecked(LauncherSetting.isDefaultLauncher(setting));
    }
}
