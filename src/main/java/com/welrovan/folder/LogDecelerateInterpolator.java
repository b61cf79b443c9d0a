package com.welrovan.folder;

import android.animation.TimeInterpolator;

/**
 * Decelerates along 1 - base^-t, scaled so that it ends at 1: the higher the base, the sooner the
 * motion settles.
 */
final class LogDecelerateInterpolator implements TimeInterpolator {
    private final int base;
    private final float logScale;

    LogDecelerateInterpolator(int base) {
        this.base = base;
        logScale = 1f / computeLog(1f);
    }

    private float computeLog(float t) {
        return 1f - (float) Math.pow(base, -t);
    }

    @Override
    public float getInterpolation(float t) {
        return t >= 1f ? 1f : computeLog(t) * logScale;
    }
}
