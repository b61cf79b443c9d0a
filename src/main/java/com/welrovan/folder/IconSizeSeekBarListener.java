package com.welrovan.folder;

import android.widget.SeekBar;

final class IconSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;

    IconSizeSeekBarListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value from snapProgress is stored before setProgress. So the re-entrant callback sees
        // equal values and stops.
        if (this.setting.iconSizeProgress != progress) {
            this.setting.iconSizeProgress = DrawerPrefActivity.snapProgress(seekBar, this.setting.iconProgressStep);
            seekBar.setProgress(this.setting.iconSizeProgress);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
