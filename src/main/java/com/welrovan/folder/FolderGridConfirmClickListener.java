/*
 * Confirm handler for the folder grid dialog. It copies the row and column picker values into the
 * in-memory gridProfile and persists both through SettingsProvider. It then rewrites the folder
 * grid summary as rows x columns and dismisses.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

final class FolderGridConfirmClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DialogBuilder dialog;

    FolderGridConfirmClickListener(LauncherSetting setting, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity activity, DialogBuilder dialog) {
        this.setting = setting;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // gridProfile is updated first, so the running screen holds the new counts without a
        // reload, and the summary below reads them from there.
        this.setting.gridProfile.folderRows = this.rowsPicker.getValue();
        this.setting.gridProfile.folderColumns = this.columnsPicker.getValue();
        SettingsProvider.AppSettings.setFolderRows(this.activity, this.rowsPicker.getValue());
        SettingsProvider.AppSettings.setFolderColumns(this.activity, this.columnsPicker.getValue());
        // For example, 4 rows and 3 columns give the summary "4 x 3".
        this.setting.folderGridPreference.setSummary(this.setting.gridProfile.folderRows + " x " + this.setting.gridProfile.folderColumns);
        this.dialog.dismiss();
    }
}
