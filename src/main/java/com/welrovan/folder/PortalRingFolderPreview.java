/*
 * Draws a folder icon's preview as up to three of the folder's item icons stacked from back to
 * front, and animates items moving into or dropping onto the stack. The front icon is full size
 * and untinted; deeper icons shrink, rise and are lightened. onSizeChanged caches the metrics,
 * computeItemTransform derives a PreviewItem for each slot, and drawItem paints it. addItem's
 * ValueAnimator drives animatingItem through PortalRingUpdateListener. PortalRingAnimatorListener
 * raises the animating flag, during which draw paints only animatingItem.
 */
package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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

final class PortalRingFolderPreview extends FolderPreview {
    /**
     * Anti-aliasing and bitmap filtering for what drawItem paints, so scaled icons are smoothed.
     */
    private static final DrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Holds a drawable's bounds while drawItem resizes it, so they can be restored afterwards.
     */
    Rect savedBounds = new Rect();
    /**
     * Item painted during addItem's animation; PortalRingUpdateListener rewrites its translation
     * and scale on each frame.
     */
    PreviewItem animatingItem;
    /**
     * Toggled by PortalRingAnimatorListener; while true, draw paints only animatingItem.
     */
    boolean animating;

    private int contentSize;
    private float scale;
    private float spacing;
    private int previewSize;
    /**
     * Horizontal shift shared by every slot, computed in onSizeChanged.
     */
    private float padding;
    private int offsetX;
    private int offsetY;
    /**
     * Reused across slots and frames by draw and animateItemDrop, so no new PreviewItem is created
     * per frame.
     */
    private PreviewItem childItem = new PreviewItem(0, 0, 0, 0);
    private int iconSize;
    /**
     * Starts at -1, so the first onSizeChanged call with a non-negative width always computes the
     * metrics.
     */
    private int availableWidth = -1;

    PortalRingFolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
        animating = false;
        animatingItem = new PreviewItem(0, 0, 0, 0);
    }

    // Constructor used by callers outside this class
    PortalRingFolderPreview(FolderIcon folderIcon, byte unused) {
        this(folderIcon);
    }

    /**
     * Slot 0 gives scale 1 and alpha 0, slot 1 gives scale 0.8 and alpha 40, and slot 2 gives
     * scale 0.6 and alpha 80. Each deeper slot is also lifted by a further half spacing. A null
     * item creates a new PreviewItem; otherwise the given item is overwritten and returned.
     */
    private PreviewItem computeItemTransform(int index, PreviewItem item) {
        // compute preview items here
        float lerp = (3 - index - 1) * 1.0f / 2.0f;
        float scale = 1 - 0.4f * (1 - lerp);
        float padding = (1 - lerp) * spacing;
        float itemSize = previewSize * scale;
        // Because itemSize plus (1 - scale) * previewSize is previewSize, a slot's top edge is
        // raised above the front item's top by its padding.
        float TY = contentSize - (itemSize + padding + (1 - scale) * previewSize) + icon.getPaddingTop();
        // Centres each shrunken item within previewSize horizontally; for example, slot 1 at scale
        // 0.8 sits 0.1 * previewSize right of the shared shift.
        float TX = (previewSize - itemSize) / 2 + this.padding;
        float ts = this.scale * scale;
        int alpha = (int) ((1 - lerp) * 80);

        if (item == null) {
            item = new PreviewItem(TX, TY, ts, alpha);
        } else {
            item.transX = TX;
            item.transY = TY;
            item.scale = ts;
            item.alpha = alpha;
        }
        return item;
    }

    /**
     * Translates and scales the canvas for the item, then paints its drawable as an iconSize
     * square under a white SRC_ATOP overlay at the item's alpha. The drawable's bounds and its
     * earlier bitmap-filter setting are put back afterwards, and the colour filter is cleared. A
     * null drawable paints nothing.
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
            final boolean savedFilter = d.isFilterBitmap();
            d.setFilterBitmap(true);
            d.setColorFilter(Color.argb(item.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(savedFilter);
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
     * scaled icon size of 48 and a contentSize of 48: 24 * 1.7 truncates to 40 and 48 * 1.045 to
     * 50. That gives a scale of 0.8, a previewSize of 38, a spacing of 6.84 and a shared shift of
     * about 3.42 + 7.6 = 11.02.
     */
    @Override
    public final void onSizeChanged(int iconWidth, int availableWidth) {
        Context context = icon.getContext();

        final float scaleFactor = FolderIcon.getScaleFactor(context, icon.getInfo());
        int iconSize = (int) (iconWidth * scaleFactor);
        if (this.iconSize == iconSize && this.availableWidth == availableWidth) {
            return;
        }

        final DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        final int cellIconSize = CellMetrics.iconSize;
        final int cellIconPadding = CellMetrics.iconPadding;
        this.iconSize = iconSize;
        this.availableWidth = availableWidth;
        contentSize = (int) ((cellIconSize - cellIconPadding * 2) * scaleFactor);
        scale = (int) (contentSize / 2 * 1.7f) * 1.0f / (int) (this.iconSize * 1.045f);
        previewSize = (int) (this.iconSize * scale);
        spacing = previewSize * 0.18f;
        // Centres the content area within availableWidth after first removing 0.35 of previewSize;
        // the result is truncated.
        offsetX = (int) ((this.availableWidth - contentSize - previewSize * 0.35f) / 2.0f);
        offsetY = (int) (scaleFactor * (cellIconPadding * 1.7f * scaleFactor + grid.folderIconTopMargin));
        padding = spacing * 0.5f + previewSize * 0.19999999f;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is painted while the folder is open, when the icon has no folder, or when the
        // folder is empty and nothing is animating.
        if (icon.getInfo().opened)
            return;

        Folder folder = icon.folder;
        if (folder == null)
            return;
        if (folder.getItemCount() == 0 && !animating)
            return;

        ArrayList<TextView> items = folder.getItemViews();
        Drawable first = null;
        // applyDrawable receives the moving drawable during addItem, and otherwise the first item
        // view's top compound drawable.
        if (animating) {
            first = animatingItem.drawable;
            applyDrawable(first);
        } else {
            first = items.get(0).getCompoundDrawables()[1];
            applyDrawable(first);
        }

        if (animating) {
            drawItem(canvas, animatingItem);
            return;
        }

        // Paints from the deepest of up to three slots toward slot 0, so the front item is drawn
        // last and on top. Items whose tag is pending are skipped, but their slot stays empty
        // rather than being filled by the next item.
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
     * Animates drawable d from the centre of the content area into slot 0, using a new target
     * PreviewItem that draw cannot overwrite. The start coordinates use integer division: a
     * contentSize of 48 and a 37-pixel drawable give 5. The caller's listener is wrapped so the
     * animating flag follows the animation.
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
                new PortalRingUpdateListener(this, startX, target, startY);

        translate.addUpdateListener(updateListener);
        translate.addListener(new PortalRingAnimatorListener(this, listener));
        translate.setDuration(duration);
        translate.start();
    }

    /**
     * Finds the centre of the slot's scaled icon after adding the content offsets, and converts it
     * through the scale argument, which hides the field. It then moves to so the drag view is
     * centred on that point, and has the drag layer animate the view for 400 ms to the slot scale
     * times the argument.
     */
    @Override
    public final void animateItemDrop(DragLayer dragLayer, DragView drag, Rect from, Rect to, float scale,
                                int index, Runnable runnable) {
        int[] xy = new int[2];
        // Clamped indexes reach 3, which gives lerp -0.5, a scale of 0.4 and alpha 120.
        index = Math.min(3, index);
        childItem = computeItemTransform(index, childItem);
        // childItem is modified in place here; draw recomputes each slot before painting, so these
        // offsets do not persist.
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

        // Ends half transparent for slots 0 to 2 and invisible for a slot clamped to 3.
        final float finalAlpha = index < 3 ? 0.5f : 0.0f;
        final float finalScale = initScale * scale;
        dragLayer.animateView(drag, from, to, finalAlpha, finalScale, finalScale, 400, new DecelerateInterpolator(2),
                new AccelerateInterpolator(2), runnable, 0, null);
    }

    @Override
    public final int getStyle() {
        // Style identifier reported by this preview; the classic preview reports 0 and the cover
        // preview reports -1.
        return 5;
    }
}
