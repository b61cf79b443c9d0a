/*
 * Draws a folder icon's preview as up to three of the folder's item icons stacked from back to
 * front, and animates items moving into or dropping onto that stack. The deeper an icon sits, the
 * smaller, more offset and whiter it is drawn. onSizeChanged caches the layout metrics, which stay
 * zero until it runs. computeItemTransform turns those metrics into a PreviewItem for each slot,
 * and drawItem renders it. addItem starts a ValueAnimator: ClassicUpdateListener moves
 * animatingItem, and ClassicAnimatorListener raises the animating flag, during which draw paints
 * only animatingItem.
 */
package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;

final class ClassicFolderPreview extends FolderPreview {
    /**
     * Turns on anti-aliasing and bitmap filtering for whatever drawItem paints, so scaled-down
     * icons are smoothed.
     */
    private static final DrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Scratch rectangle that holds a drawable's bounds while drawItem temporarily resizes it, so
     * the drawable can be put back as it was found.
     */
    Rect savedBounds = new Rect();
    /**
     * Item painted while addItem's animation runs; ClassicUpdateListener rewrites its translation
     * and scale on each frame.
     */
    PreviewItem animatingItem;
    /**
     * Written by ClassicAnimatorListener at animation start and end; while true, draw paints only
     * animatingItem and skips the stack.
     */
    boolean animating;

    /**
     * Side length in pixels of the square area the stack occupies; set by onSizeChanged.
     */
    private int contentSize;
    /**
     * Ratio from iconSize to the front item's drawn size; each slot multiplies it by its own depth
     * scale.
     */
    private float scale;
    private float spacing;
    private int previewSize;
    private int offsetX;
    private int offsetY;
    /**
     * Reused for every slot in draw and animateItemDrop, so painting a frame creates no new
     * PreviewItem.
     */
    private PreviewItem childItem = new PreviewItem(0, 0, 0, 0);
    private int iconSize;
    /**
     * Starts at -1, so the first onSizeChanged call with a non-negative width always computes the
     * metrics.
     */
    private int availableWidth = -1;

    ClassicFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
        animating = false;
        animatingItem = new PreviewItem(0, 0, 0, 0);
    }

    // Constructor used by callers outside this class
    ClassicFolderPreview(FolderIcon folderIcon, byte unused) {
        this(folderIcon);
    }

    /**
     * Maps a slot index to a transform. lerp is 1 for slot 0, 0.5 for slot 1 and 0 for slot 2.
     * Slot 0 is therefore full size, unshifted and untinted. Slot 1 is scaled by 0.825, shifted by
     * half the spacing and given alpha 40. Slot 2 is scaled by 0.65, shifted by a full spacing and
     * given alpha 80. A null item gets a new PreviewItem; otherwise the given item is overwritten
     * and returned.
     */
    private PreviewItem computeItemTransform(int index, PreviewItem item) {
        // compute preview items here
        float lerp = (3 - index - 1) * 1.0f / 2.0f;
        float scale = 1 - 0.35f * (1 - lerp);
        float padding = (1 - lerp) * spacing;
        float itemSize = previewSize * scale;
        // Because itemSize plus (1 - scale) * previewSize equals previewSize, this reduces to
        // contentSize - previewSize - padding + paddingTop, so each deeper slot's top edge is
        // raised by its padding.
        float transY = contentSize - (itemSize + padding + (1 - scale) * previewSize) + icon.getPaddingTop();
        // The right edge works out to padding + previewSize, so deeper slots stick out to the
        // right of the front item by their padding.
        float transX = padding + (1 - scale) * previewSize;
        float itemScale = this.scale * scale;
        int alpha = (int) ((1 - lerp) * 80);

        if (item == null) {
            item = new PreviewItem(transX, transY, itemScale, alpha);
        } else {
            item.transX = transX;
            item.transY = transY;
            item.scale = itemScale;
            item.alpha = alpha;
        }
        return item;
    }

    /**
     * Translates by the item's offset plus the centring offsets, scales, and draws the drawable as
     * an iconSize square. A white SRC_ATOP overlay at the item's alpha lightens only pixels the
     * drawable already covers. In draw the drawable is an item view's top compound drawable, so
     * its bounds and colour filter are put back afterwards. A null drawable paints nothing, but
     * the canvas is still saved and restored.
     */
    private void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.transX + offsetX, item.transY + offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable d = item.drawable;
        canvas.setDrawFilter(DRAW_FILTER);

        if (d != null) {
            // draw
            savedBounds.set(d.getBounds());
            d.setBounds(0, 0, iconSize, iconSize);
            d.setFilterBitmap(true);
            d.setColorFilter(Color.argb(item.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
            d.setBounds(savedBounds);
        }

        canvas.restore();
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.portal_ring_inner_holo;
    }

    /**
     * Recomputes the cached metrics only when the scaled icon size or the available width changes.
     * Example with a scaled icon size of 48 and a contentSize of 48: 24 * 1.8 truncates to 43 and
     * 48 * 1.24 truncates to 59. That gives a scale of about 0.729, a previewSize of 34 and a
     * spacing of about 8.16.
     */
    @Override
    public final void onSizeChanged(int iconWidth, int availableWidth) {
        final float scaleFactor = FolderIcon.getScaleFactor(icon.getContext(), icon.getInfo());
        int iconSize = (int) (iconWidth * scaleFactor);
        if (this.iconSize == iconSize && this.availableWidth == availableWidth) {
            return;
        }

        final DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        final int baseIconSize = CellMetrics.iconSize;
        final int previewPadding = CellMetrics.iconPadding;
        this.iconSize = iconSize;
        this.availableWidth = availableWidth;
        contentSize = (int) ((baseIconSize - previewPadding * 2) * scaleFactor);
        // contentSize / 2 is integer division, and both products are truncated to int before the
        // float division.
        scale = (int) (contentSize / 2 * 1.8f) * 1.0f / (int) (this.iconSize * 1.24f);
        previewSize = (int) (this.iconSize * scale);
        spacing = previewSize * 0.24f;
        // Centres the content area horizontally within availableWidth; an odd remainder is dropped
        // by the integer division.
        offsetX = (this.availableWidth - contentSize) / 2;
        // The stack starts below the cell icon padding plus the device profile's folder top
        // margin, both scaled like the icon.
        offsetY = (int) ((previewPadding + grid.folderIconTopMargin) * scaleFactor);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is painted while the folder is open, when the icon has no folder, or when the
        // folder is empty and no add animation is running.
        if (icon.getInfo().opened)
            return;

        Folder folder = icon.folder;
        if (folder == null)
            return;
        if (folder.getItemCount() == 0 && !animating)
            return;

        ArrayList<TextView> items = folder.getItemViews();
        Drawable first = null;
        // Hands applyDrawable the moving drawable during addItem, and otherwise the top compound
        // drawable of the first item view.
        if (animating) {
            first = animatingItem.drawable;
            applyDrawable(first);
        } else {
            first = items.get(0).getCompoundDrawables()[1];
            applyDrawable(first);
        }

        // During the add animation only the moving item is painted; the stacked items come back
        // once the animation ends.
        if (animating) {
            drawItem(canvas, animatingItem);
            return;
        }

        // Paints from the deepest of at most three slots down to slot 0, so the front item ends up
        // on top. Items whose tag is in the icon's pendingItems are skipped but keep their slot
        // index.
        for (int i = Math.min(items.size(), 3) - 1; i >= 0; --i) {
            TextView v = items.get(i);
            if (!icon.pendingItems.contains(v.getTag())) {
                Drawable d = v.getCompoundDrawables()[1];
                childItem = computeItemTransform(i, childItem);
                childItem.drawable = d;
                drawItem(canvas, childItem);
            }
        }
    }

    /**
     * Animates drawable d from the centre of the content area into slot 0. The target is a new
     * PreviewItem rather than childItem, so draw calls during the animation cannot overwrite it.
     * The start coordinates use integer division: a contentSize of 48 and a 37-pixel-wide drawable
     * give a startX of 5. The caller's listener is wrapped so the animating flag follows the
     * animation.
     */
    @Override
    public final void addItem(Drawable d, int duration, final AnimatorListenerAdapter listener) {
        applyDrawable(d);
        final PreviewItem target = computeItemTransform(0, null);

        final float startX = (contentSize - d.getIntrinsicWidth()) / 2;
        final float startY = (contentSize - d.getIntrinsicHeight()) / 2 + icon.getPaddingTop();
        animatingItem.drawable = d;

        ValueAnimator translate = ValueAnimator.ofFloat(0, 1);
        ValueAnimator.AnimatorUpdateListener updateListener =
                new ClassicUpdateListener(this, startX, target, startY);

        translate.addUpdateListener(updateListener);
        translate.addListener(new ClassicAnimatorListener(this, listener));
        translate.setDuration(duration);
        translate.start();
    }

    /**
     * Sends a dragged view to the centre of a slot. The slot transform plus the content offsets
     * gives the item's top-left corner, and half the scaled icon size finds its centre. The scale
     * argument, which hides the field of the same name, then maps that point into the coordinates
     * of to. to is shifted so the drag view's centre lands there, and the drag layer animates the
     * view for 400 ms down to the slot scale times that factor, receiving runnable as well.
     */
    @Override
    public final void animateItemDrop(DragLayer dragLayer, DragView drag, Rect from, Rect to, float scale,
                                int index, Runnable runnable) {
        int[] xy = new int[2];
        // Larger indexes are clamped to 3, which gives lerp -0.5, a scale of 0.475 and alpha 120.
        index = Math.min(3, index);
        childItem = computeItemTransform(index, childItem);
        // childItem is changed in place here; draw recomputes every slot before painting, so these
        // added offsets do not reach the stack.
        childItem.transX += offsetX;
        childItem.transY += offsetY;
        // Example: transX 10, iconSize 48 and a slot scale of 0.6 give a centre x of 10 + 14.4 =
        // 24.4, which rounds to 24.
        float iconX = childItem.transX + iconSize * childItem.scale / 2;
        float iconY = childItem.transY + iconSize * childItem.scale / 2;
        xy[0] = Math.round(iconX);
        xy[1] = Math.round(iconY);

        final float initScale = childItem.scale;
        xy[0] = Math.round(xy[0] * scale);
        xy[1] = Math.round(xy[1] * scale);

        to.offset(xy[0] - drag.getMeasuredWidth() / 2, xy[1] - drag.getMeasuredHeight() / 2);

        // The drop ends half transparent for slots 0 to 2 and fully transparent for anything
        // clamped to 3.
        final float finalAlpha = index < 3 ? 0.5f : 0.0f;
        final float finalScale = initScale * scale;
        dragLayer.animateView(drag, from, to, finalAlpha, finalScale, finalScale, 400, new DecelerateInterpolator(2),
                new AccelerateInterpolator(2), runnable, 0, null);
    }

    @Override
    public final int getStyle() {
        // Style identifier this preview reports; the cover preview reports -1 and the portal ring
        // preview reports 5.
        return 0;
    }
}
