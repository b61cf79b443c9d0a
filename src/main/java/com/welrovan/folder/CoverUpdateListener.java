/*
 * Per-frame updater for CoverFolderPreview.addItem. It moves animatingItem linearly from its start
 * point toward the target slot as the value goes from 0 to 1, scales it from 1 toward the target
 * scale, and invalidates the icon to repaint. Example at 0.25, with startX 4 and target x 36: x
 * becomes 12.
 */
package com.welrovan.folder;

import android.animation.ValueAnimator;

final class CoverUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float startX;
    final PreviewItem target;
    final CoverFolderPreview owner;
    final float startY;

    CoverUpdateListener(CoverFolderPreview coverFolderPreview, float startX,
                        PreviewItem target, float startY) {
        owner = coverFolderPreview;
        this.startX = startX;
        this.target = target;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float value = (Float) valueAnimator.getAnimatedValue();
        owner.animatingItem.transX = startX + (target.transX - startX) * value;
        owner.animatingItem.transY = startY + (target.transY - startY) * value;
        owner.animatingItem.scale = 1 + value * (target.scale - 1);
        owner.icon.invalidate();
    }
}
