/*
 * Button handler for a dialog: opens the system accessibility settings screen from the settings
 * activity with request code 2001, then dismisses the dialog that owns the button.
 */
package com.welrovan.folder;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class AccessibilitySettingsOpenClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final DialogBuilder dialog;

    AccessibilitySettingsOpenClickListener(LauncherSetting setting, DialogBuilder dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // The result for code 2001 goes to the settings activity's onActivityResult, not to this
        // listener.
        setting.startActivityForResult(intent, 2001);
        dialog.dismiss();
    }
}
