package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * The move of one item of a stacked-style preview from its place as item index0 of items0 to its
 * place as item index1 of items1 (index -1: centred at full size), as StackedPreview.layoutItemAt
 * lays them out.
 */
public final class ItemInfo {
    final ValueAnimator animator;

    ItemInfo(final FolderIcon icon, final PreviewItem item, int index0, int items0, int index1, int items1,
            int duration, AnimatorListenerAdapter listener) {
        StackedPreview preview = (StackedPreview) icon.previewStyle;
        final PreviewItem from = new PreviewItem(0, 0, 0, 0);
        from.drawable = item.drawable;
        preview.layoutItemAt(index0, items0, from);
        final PreviewItem to = new PreviewItem(0, 0, 0, 0);
        to.drawable = item.drawable;
        preview.layoutItemAt(index1, items1, to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                item.setTransform(from.transX + (to.transX - from.transX) * f,
                        from.transY + (to.transY - from.transY) * f,
                        from.scale + (to.scale - from.scale) * f);
                icon.invalidate();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
    }
}
