package com.welrovan.folder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welrovan.ol.R;

/**
 * A button that takes an action on a dragged item when it is dropped on this target.
 */
public class ButtonDropTarget extends TextView
        implements DropTargetView, DropTargetListener {

    protected SearchDropTargetBar searchBar;
    protected Launcher launcher;

    protected final int transitionDuration;

    protected boolean isActive;
    private int dragPadding;
    /**
     * This colour is applied to the drag view on enter and reset to 0 on exit.
     */
    protected int dragAlpha = 0;


    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Resources resources = getResources();
        transitionDuration =
            resources.getInteger(R.integer.config_dropTargetBgTransitionDuration);
        dragPadding = resources.getDimensionPixelSize(R.dimen.drop_target_drag_padding);

    }

    @Override
    public final boolean isDropActive() {
        return isActive;
    }

    @Override
    public boolean acceptsDrop(DragObject d) {
        // Override for each target
        return false;
    }

    @Override
    public void onDragStart(DragObject dragObject) {}

    @Override
    public void onDragOver(DragObject dragObject, PointF point) {}

    @Override
    public void onDragEnter(DragObject dragObject) {
        dragObject.dragView.setColor(dragAlpha);
    }

    @Override
    public final void onDragEnterHandled(DragObject dragObject){
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        dragObject.dragView.setColor(0);
    }

    @Override
    public void onDrop(DragSource dragSource, Object dropTarget) {
    }

    @Override
    public void onDragEnd() {
    }

    /**
     * Computes the rect the dragged view should move to, centered on the
     * button's drawable.
     *
     * @return dropRect
     */
    final Rect computeDropRect(int dragWidth, int dragHeight,int drawableHeight ,int drawableWidth) {

        // Find the bounding box of the current ButtonDropTarget
        final DragLayer dragLayer = launcher.getDragLayer();
        Rect bounds = new Rect();
        dragLayer.getViewRectRelativeToSelf(this, bounds);

        // Create a rect centered around this drawable
        int l, t, r, b;
        // In RTL the rect is anchored to the right padding edge instead of the left.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            r = bounds.right - getPaddingRight();
            l = r - drawableWidth;
        } else {
            l = bounds.left + getPaddingLeft();
            r = l + drawableWidth;
        }
        // A measured height of 100 and a drawableHeight of 40 give a top 30 px below the bounds top.
        t = bounds.top + (getMeasuredHeight() - drawableHeight) / 2;
        b = t + drawableHeight;
        bounds.set(l, t, r, b);

        // Update bounds to offset for dragView
        bounds.offset(-(dragWidth - drawableWidth) / 2, -(dragHeight - drawableHeight) / 2);

        return bounds;
    }

    protected final Drawable getFirstDrawable() {
        Drawable[] drawables;
        try {
            // If the relative getter throws an Error, the absolute drawables are used. The first
            // non-null one in array order is returned.
            drawables = this.getCompoundDrawablesRelative();
        } catch (Error e) {
            drawables = this.getCompoundDrawables();
        }
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                return drawables[i];
            }
        }
        return null;
    }

    @Override
    public final void getTouchRect(Rect rect) {
        // Extend the bottom edge of the touch target by the drag padding
        super.getHitRect(rect);
        // offsetTo moves the extended rect into drag-layer coordinates and keeps its size.
        rect.bottom += dragPadding;

        int loc[] = new int[2];
        BadgeRenderer.getLocationInAncestor(this, launcher.getDragLayer(), loc, false);
        rect.offsetTo(loc[0], loc[1]);
    }

    /**
     * Must be called before computeDropRect or getTouchRect, which both use the launcher's drag
     * layer.
     */
    final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void setSearchBar(SearchDropTargetBar searchBar) {
        this.searchBar = searchBar;
    }

}
