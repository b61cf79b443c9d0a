/*
 * On each frame of an addItem animation, moves FolderPreview6's hoverItem linearly from the
 * centred start (transX, transY) to the position held in this listener's own hoverItem field, the
 * target from computeItemPosition. It then invalidates the icon so that draw repaints it.
 */
package com.welrovan.folder;

import android.animation.ValueAnimator;

final class PreviewUpdateListener6 implements ValueAnimator.AnimatorUpdateListener {
    private final FolderPreview6 preview;
    final PreviewItem hoverItem;
    private final float transX;
    private final float transY;

    PreviewUpdateListener6(FolderPreview6 preview, float transX, PreviewItem previewItem, float transY) {
        this.preview = preview;
        this.transX = transX;
        this.hoverItem = previewItem;
        this.transY = transY;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = (Float) animation.getAnimatedValue();
        this.preview.hoverItem.transX = this.transX + (this.hoverItem.transX - this.transX) * percent;
        this.preview.hoverItem.transY = this.transY + (this.hoverItem.transY - this.transY) * percent;
        // Scale runs from 1 at the start to the target scale at the end; a target of 0.34 at
        // percent 0.5 gives 0.67.
        this.preview.hoverItem.scale = ((this.hoverItem.scale - 1.0f) * percent) + 1.0f;
        this.preview.icon.invalidate();
    }
}
