package com.welrovan.folder;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

/**
 * Applies the picked landscape drawer grid to the grid profile and the stored settings, then shows
 * it as "rows x columns".
 */
final class DrawerLandscapeGridSizeConfirmListener implements View.OnClickListener {
    final DrawerPrefActivity activity;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity host;
    final DialogBuilder dialog;

    DrawerLandscapeGridSizeConfirmListener(DrawerPrefActivity activity, NumberPicker rowPicker, NumberPicker columnPicker,
            Activity host, DialogBuilder dialog) {
        this.activity = activity;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.host = host;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        activity.config.drawerRowsLandscape = rowPicker.getValue();
        activity.config.drawerColumnsLandscape = columnPicker.getValue();
        SettingsProvider.AppSettings.setDrawerRowsLandscape(host, rowPicker.getValue());
        SettingsProvider.AppSettings.setDrawerColumnsLandscape(host, columnPicker.getValue());
        activity.landscapeGridSizePref.setSummary(activity.config.drawerRowsLandscape + " x " + activity.config.drawerColumnsLandscape);
        dialog.dismiss();
    }
}
