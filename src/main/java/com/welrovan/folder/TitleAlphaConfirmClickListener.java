/*
 * Confirm handler for the title alpha dialog. It saves progressToTextSize's result as a fraction
 * through SettingsProvider and labels the title alpha preference with progressToTextSizeLabel as a
 * percentage. It then dismisses.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

final class TitleAlphaConfirmClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    TitleAlphaConfirmClickListener(LauncherSetting setting, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.setting = setting;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    /**
     * Division happens in double before the float cast, so 65 saves 0.65; integer division would
     * give 0.
     */
    public final void onClick(View view) {
        // Stored as a fraction: 70 from progressToTextSize saves 0.7.
        SettingsProvider.AppSettings.setTitleAlpha(this.activity, (float) (((double) DrawerPrefActivity.progressToTextSize(this.seekBar)) / 100.0d));
        // The summary comes from progressToTextSizeLabel, not from the value just stored.
        this.setting.titleAlphaPreference.setSummary(DrawerPrefActivity.progressToTextSizeLabel(this.seekBar) + "%");
        this.dialog.dismiss();
    }
}
