package com.welrovan.folder;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

/**
 * Applies the picked portrait drawer grid to the grid profile and the stored settings, then shows
 * it as "rows x columns".
 */
final class DrawerGridSizeConfirmListener implements View.OnClickListener {
    final DrawerPrefActivity activity;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity host;
    final DialogBuilder dialog;

    DrawerGridSizeConfirmListener(DrawerPrefActivity activity, NumberPicker rowPicker, NumberPicker columnPicker,
            Activity host, DialogBuilder dialog) {
        this.activity = activity;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.host = host;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        activity.config.drawerRows = rowPicker.getValue();
        activity.config.drawerColumns = columnPicker.getValue();
        SettingsProvider.AppSettings.setDrawerRows(host, rowPicker.getValue());
        SettingsProvider.AppSettings.setDrawerColumns(host, columnPicker.getValue());
        activity.gridSizePref.setSummary(activity.config.drawerRows + " x " + activity.config.drawerColumns);
        dialog.dismiss();
    }
}
