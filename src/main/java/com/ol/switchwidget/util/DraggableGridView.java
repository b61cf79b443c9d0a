package com.ol.switchwidget.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.Timer;

/**
 * Grid of switches whose cells can be moved: a long press picks a cell up, moving it over another
 * cell swaps the two (OnSwapListener), and holding it near the top or bottom edge scrolls the grid
 * (GridScrollTask on a timer, GridScrollRunnable on the UI thread).
 */
public class DraggableGridView extends GridView implements AdapterView.OnItemLongClickListener {
    private static final int SCROLL_STEP = 8;
    private static final long SCROLL_PERIOD = 30;

    /** Told when the picked cell moves over another one. */
    public interface OnSwapListener {
        void onSwap(int from, int to);
    }

    volatile boolean isScrolling;
    Handler handler = new Handler();
    private volatile int scrollDirection;
    private int pendingScroll;
    private Timer scrollTimer;
    private int dragPosition = INVALID_POSITION;
    private OnSwapListener swapListener;

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void setOnSwapListener(OnSwapListener listener) {
        swapListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        dragPosition = position;
        // The drag is this grid's: the pages around it must not take it for a swipe.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            boolean handled = super.onTouchEvent(ev);
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A long press here moves a switch, not the widget around the grid.
                for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
                    ((View) parent).cancelLongPress();
                }
            }
            return handled;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION && position != dragPosition) {
                if (swapListener != null) {
                    swapListener.onSwap(dragPosition, position);
                }
                dragPosition = position;
            }
            int edge = getHeight() / 4;
            setScrollDirection(ev.getY() < edge ? -1 : ev.getY() > getHeight() - edge ? 1 : 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
            setScrollDirection(0);
        }
        return true;
    }

    private void setScrollDirection(int direction) {
        scrollDirection = direction;
        if (direction != 0 && !isScrolling) {
            isScrolling = true;
            scrollTimer = new Timer();
            scrollTimer.schedule(new GridScrollTask(this), 0, SCROLL_PERIOD);
        } else if (direction == 0 && isScrolling) {
            isScrolling = false;
            scrollTimer.cancel();
        }
    }

    /** A timer step on the timer's thread: adds a step to the distance still to scroll. */
    synchronized void scrollStep() {
        pendingScroll += scrollDirection * SCROLL_STEP;
    }

    /** On the UI thread: scrolls by the distance the steps added. */
    void applyScroll() {
        int distance;
        synchronized (this) {
            distance = pendingScroll;
            pendingScroll = 0;
        }
        if (distance != 0) {
            smoothScrollBy(distance, (int) SCROLL_PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        setScrollDirection(0);
        super.onDetachedFromWindow();
    }
}
