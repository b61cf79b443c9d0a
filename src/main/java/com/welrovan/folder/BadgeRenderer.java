package com.welrovan.folder;

import android.view.View;
import android.view.ViewParent;

/**
 * Icon drawing helpers of the home screen (icon sizes per container, icon drawables, badges and
 * themed re-renders) and view geometry shared by the drag code.
 */
public final class BadgeRenderer {
    private BadgeRenderer() {
    }

    /**
     * Puts the position of the point out (taken in the view's own coordinates) into out, in the
     * ancestor's coordinates, through every parent's position, scroll, translation and scale. The
     * view's own scroll counts only with includeRootScroll. Returns the total scale on the way.
     */
    public static float getLocationInAncestor(View view, View ancestor, int[] out, boolean includeRootScroll) {
        float[] pt = {out[0], out[1]};
        float scale = 1.0f;
        View v = view;
        while (v != ancestor && v != null) {
            if (v != view || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            scale *= v.getScaleX();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        out[0] = Math.round(pt[0]);
        out[1] = Math.round(pt[1]);
        return scale;
    }
}
