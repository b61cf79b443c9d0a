package com.welrovan.folder;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

/**
 * Stores the drawer label size band picked on the bar and shows its label as the summary.
 */
final class DrawerTextSizeConfirmListener implements View.OnClickListener {
    final DrawerPrefActivity activity;
    final Activity host;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    DrawerTextSizeConfirmListener(DrawerPrefActivity activity, Activity host, SeekBar seekBar, DialogBuilder dialog) {
        this.activity = activity;
        this.host = host;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        SettingsProvider.AppSettings.setDrawerTextSize(host, DrawerPrefActivity.progressToTextSize(seekBar) / 100.0f);
        activity.textSizePref.setSummary(DrawerPrefActivity.progressToTextSizeLabel(seekBar) + "%");
        dialog.dismiss();
    }
}
