/*
 * Click handler that opens the launcher settings through LauncherSetting.launch, then dismisses
 * the dialog it was built with.
 */
package com.welrovan.folder;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class SettingsClickListener implements View.OnClickListener {
    final Launcher launcher;
    final DialogBuilder dialog;

    SettingsClickListener(Launcher launcher, DialogBuilder dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LauncherSetting.launch(launcher);
        dialog.dismiss();
    }
}
