/*
 * Applies the cropped image as the system wallpaper on the background thread that
 * ApplyClickListener starts. It sizes the wallpaper from the chosen crop type, sets the bitmap,
 * records the image source and closes the activity with a result. Any exception instead sends
 * message 1001 to the activity's handler. The stats event is reported in either case.
 */
package com.ol.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.welrovan.ol.R;
import com.ol.async.StatsReporter;
import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.util.WallpaperHelper;

import java.io.IOException;

final class ApplyWallpaperTask implements Runnable {
    final ApplyClickListener clickListener;

    ApplyWallpaperTask(ApplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = clickListener.activity.cropView.getCroppedBitmap();
            // The static type asks for exactly one screen and the scroll type for two screens
            // wide, e.g. 1080x1920 becomes 2160x1920; any other checked id leaves both the desired
            // size and the saved size untouched.
            switch (clickListener.activity.cropTypeGroup.getCheckedRadioButtonId()) {
                case R.id.static_type:
                    clickListener.activity.wallpaperManager.suggestDesiredDimensions(DisplayHelper.screenWidth,
                            DisplayHelper.screenHeight);
                    WallpaperHelper.saveWallpaperSize(clickListener.activity.getApplicationContext(),
                            new PointF(DisplayHelper.screenWidth, DisplayHelper.screenHeight));
                    break;
                case R.id.scroll_type:
                    clickListener.activity.wallpaperManager.suggestDesiredDimensions(DisplayHelper.screenWidth * 2,
                            DisplayHelper.screenHeight);
                    WallpaperHelper.saveWallpaperSize(clickListener.activity.getApplicationContext(),
                            new PointF(DisplayHelper.screenWidth * 2, DisplayHelper.screenHeight));
                    break;
                default:
                    break;
            }
            Bitmap bitmap2 = WallpaperCropperActivity.prepareWallpaperBitmap(bitmap);
            clickListener.activity.wallpaperManager.setBitmap(bitmap2);
            WallpaperCropperActivity.updateWallpaperSource(clickListener.activity, clickListener.activity.imageSource, false);
            // The caller gets RESULT_OK with the extra order=finish only on success; on failure
            // the activity stays open with no result set.
            Intent intent = new Intent();
            intent.putExtra("order", "finish");
            clickListener.activity.setResult(Activity.RESULT_OK, intent);
            clickListener.activity.finish();
        } catch (IOException e) {
            e.printStackTrace();
            clickListener.activity.handler.sendEmptyMessage(1001);
        } catch (Exception e) {
            if (clickListener.activity.handler != null) {
                clickListener.activity.handler.sendEmptyMessage(1001);
            }
        }
        // Placed after the try so it runs after success and failure alike.
        StatsReporter.reportEventWithParam(clickListener.activity.getApplicationContext(), "KKPlay", "cropWallpaper");
    }
}
