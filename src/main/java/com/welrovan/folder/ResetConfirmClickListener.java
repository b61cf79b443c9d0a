/*
 * Confirm handler that resets the stored preferences through SettingsProvider, reloads the
 * settings screen from them, then dismisses the dialog.
 */
package com.welrovan.folder;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

final class ResetConfirmClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final DialogBuilder dialog;

    ResetConfirmClickListener(LauncherSetting setting, DialogBuilder dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        SettingsProvider.AppSettings.resetPreferences(this.setting);
        // Reload runs after the reset so the screen shows the reset values rather than the old
        // ones.
        this.setting.reloadSettings(this.setting);
        this.dialog.dismiss();
    }
}
