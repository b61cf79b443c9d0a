/*
 * Snaps the text-size seek bar to steps of textProgressStep through snapProgress and keeps the
 * snapped value on the settings screen. Touch start and stop are ignored.
 */
package com.welrovan.folder;

import android.widget.SeekBar;

final class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;

    TextSizeSeekBarListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls back into this method; the stored value then equals the new progress,
        // so that second call does nothing.
        if (this.setting.textSizeProgress != progress) {
            this.setting.textSizeProgress = DrawerPrefActivity.snapProgress(seekBar, this.setting.textProgressStep);
            seekBar.setProgress(this.setting.textSizeProgress);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
