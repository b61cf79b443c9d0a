/*
 * Confirm handler for the label size dialog. It saves progressToIconScale's result as a fraction
 * through SettingsProvider, shows that value less 10 as the summary percentage, and dismisses.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

final class LabelSizeConfirmClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    LabelSizeConfirmClickListener(LauncherSetting setting, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.setting = setting;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Stored as a fraction: 110 from progressToIconScale saves 1.1.
        SettingsProvider.AppSettings.setLabelSize(this.activity, (float) (((double) DrawerPrefActivity.progressToIconScale(this.seekBar)) / 100.0d));
        // The summary is offset from the stored scale by 10: a scale of 110 saves 1.1 but shows
        // "100%".
        this.setting.labelSizePreference.setSummary((DrawerPrefActivity.progressToIconScale(this.seekBar) - 10) + "%");
        this.dialog.dismiss();
    }
}
