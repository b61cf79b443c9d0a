package com.welrovan.folder;

import android.widget.SeekBar;

final class IconAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;

    IconAlphaSeekBarListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value from snapProgress is stored before setProgress. So the re-entrant callback sees
        // equal values and stops.
        if (this.setting.iconAlphaProgress != progress) {
            this.setting.iconAlphaProgress = DrawerPrefActivity.snapProgress(seekBar, this.setting.iconProgressStep);
            seekBar.setProgress(this.setting.iconAlphaProgress);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
