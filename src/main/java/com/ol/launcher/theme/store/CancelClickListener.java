/*
 * Closes the cropper activity when cancel is tapped, without setting a result or touching the
 * wallpaper.
 */
package com.ol.launcher.theme.store;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final WallpaperCropperActivity activity;

    CancelClickListener(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
