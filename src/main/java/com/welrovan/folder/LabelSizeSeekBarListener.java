package com.welrovan.folder;

import android.widget.SeekBar;

final class LabelSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;

    LabelSizeSeekBarListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value from snapProgress is stored before setProgress. So the re-entrant callback sees
        // equal values and stops.
        if (this.setting.labelSizeProgress != progress) {
            this.setting.labelSizeProgress = DrawerPrefActivity.snapProgress(seekBar, this.setting.textProgressStep);
            seekBar.setProgress(this.setting.labelSizeProgress);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
