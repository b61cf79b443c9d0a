/*
 * Receives failure message 1001, which ApplyWallpaperTask sends when setting the wallpaper throws.
 * On that message it hides the watting view and shows a short failure toast; other messages only
 * reach the default handling.
 */
package com.ol.launcher.theme.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrovan.ol.R;

final class WallpaperErrorHandler extends Handler {
    final WallpaperCropperActivity activity;

    WallpaperErrorHandler(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1001) {
            activity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
            Toast.makeText(activity.getApplicationContext(), R.string.error_set_wallpaper_fail,
                    Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(message);
    }
}
