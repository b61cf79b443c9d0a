/*
 * Saves the current crop of the cropper activity's crop view to the activity's savePath when the
 * save button is tapped.
 */
package com.ol.launcher.theme.store;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final WallpaperCropperActivity activity;

    SaveClickListener(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cropView.save(activity.savePath);
    }
}
