/*
 * Draws a folder icon's preview as one cover tag image in the front slot instead of the folder's
 * item icons. It also animates items moving into the preview or dropping onto it. onSizeChanged
 * caches the metrics, and computeItemTransform turns them into a PreviewItem for each slot, which
 * drawItem renders. addItem starts a ValueAnimator: CoverUpdateListener moves animatingItem, and
 * CoverAnimatorListener raises the animating flag. While that flag is raised, draw paints only
 * animatingItem.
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

final class CoverFolderPreview extends FolderPreview {
    /**
     * Anti-aliasing and bitmap filtering for what drawItem paints, so the scaled-down tag is
     * smoothed.
     */
    private static final DrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Holds a drawable's bounds while drawItem resizes it, so they can be put back afterwards.
     */
    Rect savedBounds = new Rect();
    /**
     * Item painted during addItem's animation; CoverUpdateListener updates its translation and
     * scale on each frame.
     */
    PreviewItem animatingItem;
    /**
     * Set and cleared by CoverAnimatorListener; while true, draw skips the cover tag and paints
     * only animatingItem.
     */
    boolean animating;

    private int contentSize;
    private float scale;
    private float spacing;
    private int previewSize;
    /**
     * Horizontal shift shared by every slot, derived in onSizeChanged from spacing and
     * previewSize.
     */
    private float padding;
    private int offsetX;
    private int offsetY;
    /**
     * Reused by draw and animateItemDrop, so no PreviewItem is created per frame.
     */
    private PreviewItem childItem = new PreviewItem(0, 0, 0, 0);
    private int iconSize;
    /**
     * Starts at -1, so the first onSizeChanged call with a non-negative width always computes the
     * metrics.
     */
    private int availableWidth = -1;

    CoverFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
        animating = false;
        animatingItem = new PreviewItem(0, 0, 0, 0);
    }

    // Constructor used by callers outside this class
    CoverFolderPreview(FolderIcon folderIcon, byte unused) {
        this(folderIcon);
    }

    /**
     * Slot 0 gives lerp 1: scale 1, no vertical lift and alpha 0. Slot 1 gives scale 0.8 and alpha
     * 40; slot 2 gives scale 0.6 and alpha 80. The local padding is the per-slot vertical lift,
     * while this.padding is the shared horizontal shift. A null item yields a new PreviewItem;
     * otherwise the given item is overwritten.
     */
    private PreviewItem computeItemTransform(int index, PreviewItem item) {
        // compute preview items here
        float lerp = (3 - index - 1) * 1.0f / 2.0f;
        float scale = 1 - 0.4f * (1 - lerp);
        float padding = (1 - lerp) * spacing;
        float itemSize = previewSize * scale;
        // itemSize plus (1 - scale) * previewSize equals previewSize, so each slot's top edge sits
        // previewSize plus its lift above the content bottom.
        float transY = contentSize - (itemSize + padding + (1 - scale) * previewSize) + icon.getPaddingTop();
        // Centres the shrunken item horizontally within previewSize and then adds the shared
        // shift, so slot 0 sits exactly at this.padding.
        float transX = (previewSize - itemSize) / 2 + this.padding;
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
     * Translates and scales the canvas for the item, then paints its drawable as an iconSize
     * square under a white SRC_ATOP overlay at the item's alpha. The drawable's bounds and colour
     * filter are restored afterwards. A null drawable paints nothing.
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
     * Recomputes the metrics only when the scaled icon size or the width changes. Example with a
     * scaled icon size of 48 and a contentSize of 48: 24 * 0.5 gives 12, and 48 * 1.045 truncates
     * to 50. That gives a scale of 0.24, a previewSize of 11 (from 11.52) and a spacing of 1.98.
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
        scale = (int) (contentSize / 2 * 0.5f) * 1.0f / (int) (this.iconSize * 1.045f);
        previewSize = (int) (this.iconSize * scale);
        spacing = previewSize * 0.18f;
        // Centres the content area within availableWidth after first removing 0.35 of previewSize,
        // then truncates to int.
        offsetX = (int) ((this.availableWidth - contentSize - previewSize * 0.35f) / 2.0f);
        offsetY = (int) (scaleFactor * (previewPadding * 0.2f * scaleFactor + grid.folderIconTopMargin));
        // With the example values, 1.98 * 0.5 * 34.5 + 11 * 0.2 gives a shared shift of about
        // 36.36.
        padding = spacing * 0.5f * 34.5f + previewSize * 0.19999999f;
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
        if (animating) {
            first = animatingItem.drawable;
            applyDrawable(first);
        } else {
            // Rebinds the icon to its own info on every draw that is not animating, before the
            // first item view is read.
            icon.bind(icon.getInfo());
            first = items.get(0).getCompoundDrawables()[1];
            applyDrawable(first);
        }

        // During the add animation only the moving drawable is painted, not the cover tag.
        if (animating) {
            drawItem(canvas, animatingItem);
            return;
        }

        // The cover style draws a single cover tag in place of the first item
        TextView v = items.get(0);
        // The tag drawable is fetched from the launcher's resources on each draw, and is painted
        // only when the first item's tag is not pending.
        if (!icon.pendingItems.contains(v.getTag())) {
            childItem = computeItemTransform(0, childItem);
            childItem.drawable = icon.folder.launcher.getResources().getDrawable(
                    R.drawable.folder_make_cover_tag);
            drawItem(canvas, childItem);
        }
    }

    /**
     * Animates drawable d from the centre of the content area to slot 0, whose x is this.padding.
     * The target is a new PreviewItem, so draw cannot overwrite it mid-animation. Start
     * coordinates use integer division: a contentSize of 48 and a 37-pixel drawable give 5. The
     * caller's listener is wrapped to keep the animating flag in step.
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
                new CoverUpdateListener(this, startX, target, startY);

        translate.addUpdateListener(updateListener);
        translate.addListener(new CoverAnimatorListener(this, listener));
        translate.setDuration(duration);
        translate.start();
    }

    /**
     * Finds the centre of the slot's scaled icon after adding the content offsets, and maps it
     * through the scale argument, which hides the field. It then shifts to so the drag view is
     * centred there, and has the drag layer animate the view for 400 ms to the slot scale times
     * that factor.
     */
    @Override
    public final void animateItemDrop(DragLayer dragLayer, DragView drag, Rect from, Rect to, float scale,
                                int index, Runnable runnable) {
        int[] xy = new int[2];
        // Clamped indexes reach 3, which gives lerp -0.5, a scale of 0.4 and alpha 120.
        index = Math.min(3, index);
        childItem = computeItemTransform(index, childItem);
        // Modifies childItem in place; draw recomputes the transform before painting, so these
        // offsets do not carry over.
        childItem.transX += offsetX;
        childItem.transY += offsetY;
        float iconX = childItem.transX + iconSize * childItem.scale / 2;
        float iconY = childItem.transY + iconSize * childItem.scale / 2;
        xy[0] = Math.round(iconX);
        xy[1] = Math.round(iconY);

        final float initScale = childItem.scale;
        xy[0] = Math.round(xy[0] * scale);
        xy[1] = Math.round(xy[1] * scale);

        to.offset(xy[0] - drag.getMeasuredWidth() / 2, xy[1] - drag.getMeasuredHeight() / 2);

        // Half transparent at the end for slots 0 to 2, and fully transparent for a slot clamped
        // to 3.
        final float finalAlpha = index < 3 ? 0.5f : 0.0f;
        final float finalScale = initScale * scale;
        dragLayer.animateView(drag, from, to, finalAlpha, finalScale, finalScale, 400, new DecelerateInterpolator(2),
                new AccelerateInterpolator(2), runnable, 0, null);
    }

    @Override
    public final int getStyle() {
        // Style identifier reported by this preview; the classic preview reports 0 and the portal
        // ring preview reports 5.
        return -1;
    }
}
