/*
 * Mutable transform for one preview slot: translation, uniform scale, tint alpha and the drawable
 * to paint. The folder previews and their update listeners write these fields directly and reuse
 * instances across frames. toString reports only the translation and scale.
 */
package com.welrovan.folder;

import android.graphics.drawable.Drawable;

public final class PreviewItem {
    Drawable drawable;
    int alpha;
    float transY;
    float transX;
    boolean visible;
    public ItemInfo info;
    float scale;

    PreviewItem(float transX, float transY, float scale, int alpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.alpha = alpha;
    }

    /**
     * Leaves alpha, the drawable and the other fields as they were.
     */
    protected final void setTransform(float transX, float transY, float scale) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("transX:");
        builder.append(transX);
        builder.append(" transY:");
        builder.append(transY);
        builder.append(" scale:");
        builder.append(scale);
        return builder.toString();
    }
}
