package com.welrovan.folder;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

/**
 * Stores the drawer icon scale picked on the bar (70 to 150 %) and shows it, 10 lower, as the
 * summary (as onCreate does).
 */
final class DrawerIconScaleConfirmListener implements View.OnClickListener {
    final DrawerPrefActivity activity;
    final Preference preference;
    final Activity host;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    DrawerIconScaleConfirmListener(DrawerPrefActivity activity, Preference preference, Activity host, SeekBar seekBar,
            DialogBuilder dialog) {
        this.activity = activity;
        this.preference = preference;
        this.host = host;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int scale = DrawerPrefActivity.progressToIconScale(seekBar);
        SettingsProvider.AppSettings.setDrawerIconScale(host, scale / 100.0f);
        preference.setSummary(scale - 10 + "%");
        dialog.dismiss();
    }
}
