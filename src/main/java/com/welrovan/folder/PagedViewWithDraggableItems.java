package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A PagedView whose page items can be picked up: a long press on an item, while the pages are at
 * rest, hands it to beginDragItem.
 */
public abstract class PagedViewWithDraggableItems extends PagedView
        implements View.OnLongClickListener, View.OnTouchListener {

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /** Starts dragging the item v; true when a drag started. Here it only allows one to start. */
    protected boolean beginDragItem(View v) {
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        if (touchState != TOUCH_STATE_REST || isPageMoving()) {
            return false;
        }
        return beginDragItem(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
