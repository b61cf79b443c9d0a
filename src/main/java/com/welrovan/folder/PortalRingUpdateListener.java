/*
 * Per-frame updater for PortalRingFolderPreview.addItem. As the value runs from 0 to 1,
 * animatingItem moves linearly from the start point to the target slot, and its scale goes from 1
 * to the target scale. The icon is then invalidated so draw repaints. Example at 0.5 with a target
 * scale of 0.6: the scale is 0.8.
 */
package com.welrovan.folder;

import android.animation.ValueAnimator;

final class PortalRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float startX;
    final PreviewItem target;
    final PortalRingFolderPreview owner;
    final float startY;

    PortalRingUpdateListener(PortalRingFolderPreview portalRingFolderPreview, float startX,
                             PreviewItem target, float startY) {
        owner = portalRingFolderPreview;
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
