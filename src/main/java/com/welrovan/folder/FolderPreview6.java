/*
 * Draws a folder icon's preview as up to six item icons in a grid three columns wide, and animates
 * an item settling into that preview or a dragged view dropping onto it. onSizeChanged needs to
 * run before draw, because it sets cellSize, previewSize and the offsets that computeItemPosition
 * and drawItem read. draw places each shown item with computeItemPosition and paints it with
 * drawItem, reusing scratchItem for every slot. While PreviewAnimatorListener6 holds the animating
 * flag set, draw paints only hoverItem, which PreviewUpdateListener6 moves from the preview centre
 * towards slot 0.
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

final class FolderPreview6 extends FolderPreview {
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
    private int previewSize;
    /**
     * Holds a drawable's own bounds while drawItem replaces them for one draw.
     */
    private Rect sourceBounds = new Rect();

    FolderPreview6(FolderIcon icon) {
        super(icon);
        this.animating = false;
        this.scratchItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.hoverItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.containerSize = -1;
        this.scale = 1.0f;
    }

    FolderPreview6(FolderIcon icon, byte b) {
        this(icon);
    }

    
    /**
     * Package-private so PreviewAnimatorListener6 can set it for the run of an addItem animation;
     * while true, draw shows only hoverItem.
     */
    boolean animating;

    // The first six items sit in a grid of three columns; any later index is centred.
    private PreviewItem computeItemPosition(int i, PreviewItem previewItem) {
        float transX;
        float transY;
        // Three cells take 85% of previewSize: previewSize 120 and cellSize 100 give 120 * 0.85 /
        // 300 = 0.34, so each slot is 34 px.
        float itemScale = this.previewSize * 0.85f / ((float) (this.cellSize * 3));
        if (i < 6) {
            int column = i % 3;
            // Rows count from one, so the top row already sits one slot down: index 4 is column 1
            // in row 2, giving transY 68 plus the top padding minus iconPadding / 2 / scale.
            transY = (((float) ((i / 3) + 1)) * (((float) this.cellSize) * itemScale)) + ((float) this.icon.getPaddingTop()) - ((((float) CellMetrics.iconPadding) / 2.0f) / this.scale);
            // X starts at iconPadding * scale, not at zero.
            transX = (((float) column) * (((float) this.cellSize) * itemScale)) + (((float) CellMetrics.iconPadding) * this.scale);
        } else {
            // Any later index, such as a drop index past the grid in animateItemDrop, gets one
            // scaled cell centred in previewSize and moved down by half the top padding.
            transX = (((float) this.previewSize) - (((float) this.cellSize) * itemScale)) / 2.0f;
            transY = (((float) this.previewSize) - (((float) this.cellSize) * itemScale)) / 2.0f;
            transY += (float) (this.icon.getPaddingTop() / 2);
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
     * Moves the canvas to the slot plus the grid offset and scales it by the item scale; save and
     * restore keep these transforms from reaching later draws.
     */
    private void drawItem(Canvas canvas, PreviewItem previewItem) {
        canvas.save();
        canvas.translate(((float) this.offsetX) + previewItem.transX, ((float) this.offsetY) + previewItem.transY);
        canvas.scale(previewItem.scale, previewItem.scale);
        Drawable drawable = previewItem.drawable;
        canvas.setDrawFilter(drawFilter);
        if (drawable != null) {
            // Bounds are set to a cellSize square on each draw, so the canvas scale maps that
            // square onto the slot. The drawable is the item view's own, so its bounds go back.
            this.sourceBounds.set(drawable.getBounds());
            drawable.setBounds(0, 0, this.cellSize, this.cellSize);
            drawable.setFilterBitmap(true);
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
        // Unlike the 2x2 and 3x3 previews, there is no 0.76 factor here, so w 160 at scale 1 gives
        // a cell size of 160.
        int newCellSize = (int) (((float) w) * this.scale);
        // containerSize starts at -1, so the first call recomputes unless h is -1; later calls
        // recompute only when the cell size or the height changes.
        if (this.cellSize != newCellSize || this.containerSize != h) {
            this.cellSize = newCellSize;
            this.containerSize = h;
            // For example, iconSize 200, iconPadding 20 and scale 1 give a previewSize of 160.
            this.previewSize = (int) (((float) (CellMetrics.iconSize - CellMetrics.iconPadding * 2)) * this.scale);
            DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
            // With containerSize 200 this centres the grid at (200 - 160) / 2 = 20.
            this.offsetX = (this.containerSize - this.previewSize) / 2;
            // The vertical offset includes the device profile's cellSpacing as well as iconPadding.
            this.offsetY = (int) (((float) (grid.cellSpacing + CellMetrics.iconPadding)) * this.scale);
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
            // Only the first six item views are drawn, and scratchItem is recomputed for each slot
            // before its drawable is set.
            for (int min = Math.min(items.size(), 6); i < min; i++) {
                this.scratchItem = computeItemPosition(i, this.scratchItem);
                this.scratchItem.drawable = ((TextView) items.get(i)).getCompoundDrawables()[1];
                drawItem(c, this.scratchItem);
            }
        }
    }

    /**
     * Animates d from the preview centre at full cell size into slot 0 at the item scale over
     * duration milliseconds; the start is worked out in integer arithmetic from the intrinsic
     * size, so previewSize 160 and width 48 give (160 - 48) / 2 = 56.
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
        // hoverItem's position and scale are written by PreviewUpdateListener6 on each frame; only
        // its drawable is set here.
        this.hoverItem.drawable = d;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new PreviewUpdateListener6(this, transX, newItem, transY));
        va.addListener(new PreviewAnimatorListener6(this, listener));
        va.setDuration((long) duration);
        va.start();
    }

    /**
     * Animates dragView from the from rect to the centre of slot index, scaled to the item scale
     * and faded to half alpha over 400 ms. A slot at 34 with offset 20 and cell 160 at scale 0.34
     * has centre 34 + 20 + 27.2 = 81.2, rounded to 81, and a factor of 1.5 makes that 122 after
     * rounding.
     */
    @Override
    public void animateItemDrop(DragLayer dragLayer, DragView dragView, Rect from, Rect to, float scaleRelativeToDragLayer, int index, Runnable postAnim) {
        int[] center = new int[2];
        // This overwrites scratchItem, which draw recomputes for each slot before using it.
        this.scratchItem = computeItemPosition(index, this.scratchItem);
        this.scratchItem.transX += (float) this.offsetX;
        this.scratchItem.transY += (float) this.offsetY;
        center[0] = Math.round(this.scratchItem.transX + (this.scratchItem.scale * ((float) this.cellSize)) / 2.0f);
        center[1] = Math.round(this.scratchItem.transY + (this.scratchItem.scale * ((float) this.cellSize)) / 2.0f);
        float finalScale = this.scratchItem.scale;
        center[0] = Math.round(((float) center[0]) * scaleRelativeToDragLayer);
        center[1] = Math.round(((float) center[1]) * scaleRelativeToDragLayer);
        // to is shifted from where it is, not set, so the drag view's centre lands on the slot
        // centre.
        to.offset(center[0] - (dragView.getMeasuredWidth() / 2), center[1] - (dragView.getMeasuredHeight() / 2));
        dragLayer.animateView(dragView, from, to, 0.5f, finalScale * scaleRelativeToDragLayer, finalScale * scaleRelativeToDragLayer, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), postAnim, 0, null);
    }

    @Override
    public int getStyle() {
        return 3;
    }

    static {
        // Applied to the canvas for every scaled icon.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }
}
