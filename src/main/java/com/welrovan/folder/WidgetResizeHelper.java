package com.welrovan.folder;

import android.content.Context;
import android.graphics.Rect;

/**
 * The sizes, in dp, that an app widget of a span takes on the home screen's grid: its width and
 * height in portrait and in landscape.
 */
final class WidgetResizeHelper {
    private WidgetResizeHelper() {
    }

    /**
     * Fills rect with the widget's smallest width and height (left, top) and largest width and
     * height (right, bottom); the grid's cells are wider in landscape and taller in portrait.
     */
    static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, Rect rect) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        float density = context.getResources().getDisplayMetrics().density;
        int portraitWidth = (int) (spanX * grid.cellWidthPx / density);
        int portraitHeight = (int) (spanY * grid.cellHeightPx / density);
        int landscapeWidth = (int) (spanX * grid.cellHeightPx / density);
        int landscapeHeight = (int) (spanY * grid.cellWidthPx / density);
        rect.set(Math.min(portraitWidth, landscapeWidth), Math.min(portraitHeight, landscapeHeight),
                Math.max(portraitWidth, landscapeWidth), Math.max(portraitHeight, landscapeHeight));
        return rect;
    }
}
