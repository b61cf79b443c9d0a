/*
 * Handles the apply button of WallpaperCropperActivity: it shows the watting view, then sets the
 * wallpaper on a new thread through ApplyWallpaperTask so the click returns at once.
 */
package com.ol.launcher.theme.store;

import android.view.View;

import com.welrovan.ol.R;

final class ApplyClickListener implements View.OnClickListener {
    final WallpaperCropperActivity activity;

    ApplyClickListener(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
        new Thread(new ApplyWallpaperTask(this)).start();
    }
}
