/*
 * Updates the crop view's output size when the static or scroll radio button is checked, and loads
 * display metrics first if they are not yet known.
 */
package com.ol.launcher.theme.store;

import android.widget.RadioGroup;

import com.welrovan.ol.R;
import com.ol.launcher.theme.store.config.DisplayHelper;

final class CropTypeListener implements RadioGroup.OnCheckedChangeListener {
    final WallpaperCropperActivity activity;

    CropTypeListener(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        boolean isLoadDisplayInfo = true;
        // If the width or height is still zero or negative after loading, the output size is left
        // as it was.
        if (DisplayHelper.screenWidth <= 0 || DisplayHelper.screenHeight <= 0) {
            DisplayHelper.loadDisplayInfo(activity);
            if (DisplayHelper.screenWidth <= 0 || DisplayHelper.screenHeight <= 0) {
                isLoadDisplayInfo = false;
            }
        }
        if (isLoadDisplayInfo) {
            if (i == R.id.static_type) {
                activity.cropView.setOutputSize(DisplayHelper.screenWidth, DisplayHelper.screenHeight);
            } else if (i == R.id.scroll_type) {
                // Scroll output is two screens wide, e.g. a width of 1080 gives 2160.
                activity.cropView.setOutputSize(DisplayHelper.screenWidth * 2, DisplayHelper.screenHeight);
            }
        }
    }
}
