/*
 * Confirm handler for the desktop grid dialog. It copies the picker values into
 * gridProfile.numRows and numColumns and persists both through SettingsProvider. It then shows
 * them as the desktop grid summary and dismisses.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

final class IconGridConfirmClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DialogBuilder dialog;

    IconGridConfirmClickListener(LauncherSetting setting, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity activity, DialogBuilder dialog) {
        this.setting = setting;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The in-memory profile is set first so the running screen uses the new grid; the two
        // setters below persist the same picker values.
        this.setting.gridProfile.numRows = this.rowsPicker.getValue();
        this.setting.gridProfile.numColumns = this.columnsPicker.getValue();
        SettingsProvider.AppSettings.setGridRows(this.activity, this.rowsPicker.getValue());
        SettingsProvider.AppSettings.setGridColumns(this.activity, this.columnsPicker.getValue());
        // The int casts keep the summary in whole numbers; 5 rows and 4 columns read "5 x 4".
        this.setting.desktopGridPreference.setSummary(((int) this.setting.gridProfile.numRows) + " x " + ((int) this.setting.gridProfile.numColumns));
        this.dialog.dismiss();
    }
}
