package com.ol.launcher.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code for the folder icon previews.
 */
public final class PortalDrawables {
    private PortalDrawables() {
    }

    /** The stacked ("fan") preview's background: a pale disc with a light rim. */
    public static Drawable createFanPreview(Resources res) {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(0x55ffffff);
        disc.setStroke(Math.max(1, Math.round(res.getDisplayMetrics().density)), 0xccffffff);
        return disc;
    }
}
