package com.welrovan.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView with a fast-scroll thumb along its side: dragging the thumb scrolls the list and
 * shows the section of the row reached in a popup beside it.
 */
public abstract class BaseRecyclerView extends RecyclerView {
    protected final BaseRecyclerViewFastScrollBar scrollBar;
    private final Rect backgroundPadding = new Rect();

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollBar = new BaseRecyclerViewFastScrollBar(this, getResources());
    }

    public Rect getBackgroundPadding() {
        return backgroundPadding;
    }

    public boolean isFlinging() {
        return getScrollState() == SCROLL_STATE_SETTLING;
    }

    public int getScrollbarWidth() {
        return scrollBar.getWidth();
    }

    /** The section name of the row at the given fraction (0 to 1) of the list. */
    protected abstract String scrollToPositionAtProgress(float progress);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollBar.handleTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollBar.handleTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        scrollBar.setThumbProgress(computeVerticalScrollRange() <= computeVerticalScrollExtent() ? 0f
                : computeVerticalScrollOffset()
                        / (float) (computeVerticalScrollRange() - computeVerticalScrollExtent()));
        scrollBar.draw(canvas);
    }
}
