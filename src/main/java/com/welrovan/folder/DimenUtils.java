package com.welrovan.folder;

import android.util.DisplayMetrics;

/**
 * Converts density-independent sizes to pixels.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** dp in pixels, rounded; 18dp is 36 px at density 2. */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(dp * metrics.density);
    }
}
