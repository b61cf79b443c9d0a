/*
 * Draws a folder icon's preview as up to nine item icons in a 3x3 grid, and animates an item
 * settling into that preview or a dragged view dropping onto it. onSizeChanged needs to run before
 * draw, because it sets cellSize, previewSize and the offsets that computeItemPosition and
 * drawItem read. draw places each shown item with computeItemPosition and paints it with drawItem,
 * reusing scratchItem for every slot. While PreviewAnimatorListener9 holds the animating flag set,
 * draw paints only hoverItem, which PreviewUpdateListener9 moves from the preview centre towards
 * slot 0.
 */
package com.welrovan.folder;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.util.ArrayList;

final class FolderPreview9 extends FolderPreview {
    /**
     * Side of the square bounds each drawable gets in drawItem before the item scale applies, set
     * in onSizeChanged from the width and the scale factor.
     */
    private int cellSize;
    private static final DrawFilter drawFilter;
    /**
     * Position of the grid inside the icon view, added to every item position in drawItem and
     * animateItemDrop.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Side of the square the grid fills; the item scale is chosen so that three cells of cellSize
     * shrink to fit across it.
     */
    private int previewSize;
    /**
     * Holds a drawable's own bounds while drawItem replaces them for one draw.
     */
    private Rect sourceBounds;

    FolderPreview9(FolderIcon icon) {
        super(icon);
        this.sourceBounds = new Rect();
        this.animating = false;
        this.scratchItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.hoverItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.containerSize = -1;
        this.scale = 1.0f;
    }

    FolderPreview9(FolderIcon icon, byte b) {
        this(icon);
    }

    
    /**
     * Package-private so PreviewAnimatorListener9 can set it for the run of an addItem animation;
     * while true, draw shows only hoverItem.
     */
    boolean animating;

    // The first nine items sit in a 3x3 grid; any later index is centred.
    private PreviewItem computeItemPosition(int i, PreviewItem previewItem) {
        // Three cells must fit across previewSize: previewSize 120 and cellSize 100 give 120 / 300
        // = 0.4, so each slot is 40 px; the 1.0f makes the division floating point.
        float itemScale = 1.0f * this.previewSize / (this.cellSize * 3);
        float transX;
        float transY;
        // Index 5 is column 2 in row 1, so transX 80 and transY 40 plus the top padding; with
        // scale 1 and iconPadding 20 the last term is 20 * (0.5 - 0.96) = -9.2, which adds 9.2.
        if (i < 9) {
            int column = i % 3;
            i /= 3;
            transX = (((float) this.cellSize) * itemScale) * ((float) column);
            transY = (((float) i) * (((float) this.cellSize) * itemScale)) + ((float) this.icon.getPaddingTop()) - (((float) CellMetrics.iconPadding) * (0.5f - (0.96f * this.scale)));
        } else {
            // Any later index, such as a drop index past the grid in animateItemDrop, gets one
            // scaled cell centred in previewSize and moved down by half the top padding.
            transY = ((((float) this.previewSize) - (((float) this.cellSize) * itemScale)) / 2.0f) + ((float) (this.icon.getPaddingTop() / 2));
            transX = (((float) this.previewSize) - (((float) this.cellSize) * itemScale)) / 2.0f;
        }
        // A caller passing null gets a new object that no other call here reuses; otherwise the
        // given item is updated in place and returned.
        if (previewItem == null) {
            return new PreviewItem(transX, transY, itemScale, 255);
        }
        previewItem.transX = transX;
        previewItem.transY = transY;
        previewItem.scale = itemScale;
        previewItem.alpha = 255;
        return previewItem;
    }

    /**
     * Moves the canvas to the slot plus the grid offset and scales it, so a drawable with cellSize
     * bounds fills a slot of cellSize * scale; save and restore keep these transforms from
     * reaching later draws.
     */
    private void drawItem(Canvas canvas, PreviewItem previewItem) {
        canvas.save();
        canvas.translate(((float) this.offsetX) + previewItem.transX, ((float) this.offsetY) + previewItem.transY);
        canvas.scale(previewItem.scale, previewItem.scale);
        Drawable drawable = previewItem.drawable;
        canvas.setDrawFilter(drawFilter);
        if (drawable != null) {
            drawable.setFilterBitmap(true);
            // The drawable belongs to an item view, so its bounds are kept here and restored after
            // drawing.
            this.sourceBounds.set(drawable.getBounds());
            drawable.setBounds(0, 0, this.cellSize, this.cellSize);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(this.sourceBounds);
        }
        canvas.restore();
    }

    PreviewItem hoverItem;
    private PreviewItem scratchItem;
    private int containerSize;
    private float scale;

    @Override
    public int getBackgroundRes() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // The scale factor is refreshed on every call, even when the sizes below keep their
        // values.
        this.scale = FolderIcon.getScaleFactor(this.icon.getContext(), this.icon.getInfo());
        float previewScale = this.scale * 0.76f;
        // For example, w 160 at scale 1 gives 160 * 0.76 = 121.6, truncated to 121.
        int cellSize = (int) ((float) w * previewScale);
        // containerSize starts at -1, so the first call recomputes unless h is -1; later calls
        // recompute only when the cell size or the height changes.
        if (this.cellSize != cellSize || this.containerSize != h) {
            this.cellSize = cellSize;
            this.containerSize = h;
            // For example, iconSize 200, iconPadding 20 and scale 1 give 160 * 0.76 = 121.6, truncated
            // to 121.
            this.previewSize = (int) ((CellMetrics.iconSize - CellMetrics.iconPadding * 2) * previewScale);
            // With containerSize 200 and previewSize 121, integer division gives (200 - 121) / 2 =
            // 39.
            this.offsetX = (this.containerSize - this.previewSize) / 2;
            // The grid is centred on the preview background too, which FolderIcon puts
            // folderTopMargin below its top.
            DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
            this.offsetY = grid.folderTopMargin + (grid.folderIconSize - this.previewSize) / 2;
        }
    }

    @Override
    public void draw(Canvas c) {
        if (this.icon.getInfo().opened) {
            return;
        }
        Folder folder = this.icon.folder;
        // An empty folder draws nothing unless an addItem animation is running.
        if (folder != null && (folder.getItemCount() != 0 || this.animating)) {
            ArrayList items = folder.getItemViews();
            // applyDrawable gets the hover drawable during the animation, otherwise the first item
            // view's top compound drawable, which is index 1 of getCompoundDrawables.
            if (this.animating) {
                applyDrawable(this.hoverItem.drawable);
            } else {
                applyDrawable(((TextView) items.get(0)).getCompoundDrawables()[1]);
            }
            if (this.animating) {
                drawItem(c, this.hoverItem);
                return;
            }
            int i = 0;
            // Only the first nine item views are drawn, and scratchItem is recomputed for each
            // slot before its drawable is set.
            for (int min = Math.min(items.size(), 9); i < min; i++) {
                this.scratchItem = computeItemPosition(i, this.scratchItem);
                this.scratchItem.drawable = ((TextView) items.get(i)).getCompoundDrawables()[1];
                drawItem(c, this.scratchItem);
            }
        }
    }

    /**
     * Animates d from the preview centre at full cell size into slot 0 at the item scale over
     * duration milliseconds; the start is worked out in integer arithmetic from the intrinsic
     * size, so previewSize 121 and width 48 give (121 - 48) / 2 = 36.
     */
    @Override
    public void addItem(Drawable d, int duration, AnimatorListenerAdapter listener) {
        applyDrawable(d);
        // A new item from computeItemPosition holds the end position and scale, so later reuse of
        // scratchItem can't change the target.
        PreviewItem newItem = computeItemPosition(0, null);
        float transX = (this.previewSize - d.getIntrinsicWidth()) / 2;
        float transY = (this.previewSize - d.getIntrinsicHeight()) / 2;
        transY += this.icon.getPaddingTop() / 2;
        // hoverItem's position and scale are written by PreviewUpdateListener9 on each frame; only
        // its drawable is set here.
        this.hoverItem.drawable = d;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new PreviewUpdateListener9(this, transX, newItem, transY));
        va.addListener(new PreviewAnimatorListener9(this, listener));
        va.setDuration((long) duration);
        va.start();
    }

    /**
     * Animates dragView from the from rect to the centre of slot index, scaled to the item scale
     * and faded to half alpha over 400 ms. A slot at 40 with offset 39 and cell 100 at scale 0.4
     * has centre 40 + 39 + 20 = 99, and a factor of 1.5 makes that 149 after rounding.
     */
    @Override
    public void animateItemDrop(DragLayer dragLayer, DragView dragView, Rect from, Rect to, float scaleRelativeToDragLayer, int index, Runnable postAnim) {
        float finalAlpha = 0.5f;
        int[] center = new int[2];
        // This overwrites scratchItem, which draw recomputes for each slot before using it.
        this.scratchItem = computeItemPosition(index, this.scratchItem);
        this.scratchItem.transX += (float) this.offsetX;
        this.scratchItem.transY += (float) this.offsetY;
        center[0] = Math.round(this.scratchItem.transX + (((float) this.cellSize) * this.scratchItem.scale / 2.0f));
        center[1] = Math.round(this.scratchItem.transY + (((float) this.cellSize) * this.scratchItem.scale / 2.0f));
        float finalScale = this.scratchItem.scale;
        center[0] = Math.round(((float) center[0]) * scaleRelativeToDragLayer);
        center[1] = Math.round(((float) center[1]) * scaleRelativeToDragLayer);
        // to is shifted from where it is, not set, so the drag view's centre lands on the slot
        // centre; a view 80 wide at centre 149 shifts by 109.
        to.offset(center[0] - (dragView.getMeasuredWidth() / 2), center[1] - (dragView.getMeasuredHeight() / 2));
        dragLayer.animateView(dragView, from, to, finalAlpha, finalScale * scaleRelativeToDragLayer, finalScale * scaleRelativeToDragLayer, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), postAnim, 0, null);
    }

    @Override
    public int getStyle() {
        return 4;
    }

    static {
        // Applied to the canvas for every scaled icon.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }
}
