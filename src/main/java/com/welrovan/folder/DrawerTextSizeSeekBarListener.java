package com.welrovan.folder;

import android.widget.SeekBar;

/**
 * Snaps the drawer label size bar to its five bands.
 */
final class DrawerTextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPrefActivity activity;

    DrawerTextSizeSeekBarListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The snapped value is kept before setProgress, so the re-entrant callback stops.
        if (activity.pendingFlag != progress) {
            activity.pendingFlag = DrawerPrefActivity.snapProgress(seekBar, activity.textSizeSteps);
            seekBar.setProgress(activity.pendingFlag);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
