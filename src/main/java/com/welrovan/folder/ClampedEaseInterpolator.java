package com.welrovan.folder;

import android.animation.TimeInterpolator;

// Rises to 1 over the first 5%, holds until 30%, then falls back to 0.
final class ClampedEaseInterpolator implements TimeInterpolator {
    public final float getInterpolation(float input) {
        // Continuous at 0.3, since (1 - 0.3) / 0.7 = 1. For example, 0.65 gives 0.5.
        return input < 0.05F ? input / 0.05F : (input < 0.3F ? 1.0F : (1.0F - input) / 0.7F);
    }
}
