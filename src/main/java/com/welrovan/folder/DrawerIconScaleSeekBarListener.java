package com.welrovan.folder;

import android.widget.SeekBar;

/**
 * Snaps the drawer icon scale bar to its steps of 10 %.
 */
final class DrawerIconScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPrefActivity activity;

    DrawerIconScaleSeekBarListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The snapped value is kept before setProgress, so the re-entrant callback stops.
        if (activity.pendingValue != progress) {
            activity.pendingValue = DrawerPrefActivity.snapProgress(seekBar, activity.iconScaleSteps);
            seekBar.setProgress(activity.pendingValue);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
