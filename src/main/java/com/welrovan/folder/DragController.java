package com.welrovan.folder;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.ol.R;

import java.util.ArrayList;

/**
 * Runs a drag from its start to its drop: it moves the DragView with the finger (the DragLayer
 * hands it the touches), tells the drop targets under the finger, turns the pager's page when the
 * finger rests near a side, and on release gives the item to the target that accepts it.
 */
public class DragController {
    /** The item leaves its source. */
    public static final int DRAG_ACTION_MOVE = 0;
    /** The item stays in its source and a copy is dropped. */
    public static final int DRAG_ACTION_COPY = 1;
    /** How long the finger must rest near a side before the page turns. */
    static final int SCROLL_DELAY = 500;

    private static final int SCROLL_NONE = -1;
    private static final int SCROLL_LEFT = 0;
    private static final int SCROLL_RIGHT = 1;

    private final DragLayer dragLayer;
    private final ArrayList<DropTargetListener> dropTargets = new ArrayList<DropTargetListener>();
    private final ArrayList<DropTargetView> dragListeners = new ArrayList<DropTargetView>();
    private final int scrollZone;
    private final Rect hitRect = new Rect();
    private PagedView scrollTarget;
    private DragObject dragObject;
    private boolean dragging;
    private DropTargetListener lastDropTarget;
    private int motionDownX;
    private int motionDownY;
    private int lastTouchX;
    private int lastTouchY;
    private int scrollState = SCROLL_NONE;
    private final ScrollRunnable scrollRunnable = new ScrollRunnable();

    public DragController(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
        scrollZone = dragLayer.getResources().getDimensionPixelSize(R.dimen.drag_scroll_zone);
        dragLayer.setup(this);
    }

    /** The pager whose page turns when a drag rests near its sides. */
    public void setScrollTarget(PagedView pager) {
        scrollTarget = pager;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void addDropTarget(DropTargetListener target) {
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public void removeDropTarget(DropTargetListener target) {
        dropTargets.remove(target);
    }

    /** Buttons told when any drag starts and ends. */
    public void addDragListener(DropTargetView listener) {
        dragListeners.add(listener);
    }

    /**
     * Starts dragging dragInfo from source. The picture b starts over the view v (moved by
     * registrationOffset) and keeps the point first touched under the finger.
     */
    public void startDrag(View v, Bitmap b, DragSource source, Object dragInfo, int dragAction,
            Point registrationOffset, float initialScale) {
        int[] loc = new int[2];
        float scale = dragLayer.getLocationInDragLayer(v, loc);
        int left = loc[0] + Math.round((v.getWidth() * scale - b.getWidth() * initialScale) / 2);
        int top = loc[1] + Math.round((v.getHeight() * scale - b.getHeight() * initialScale) / 2);
        if (registrationOffset != null) {
            left += registrationOffset.x;
            top += registrationOffset.y;
        }
        int registrationX = motionDownX - left;
        int registrationY = motionDownY - top;

        dragging = true;
        lastDropTarget = null;
        dragObject = new DragObject();
        dragObject.xOffset = registrationX;
        dragObject.yOffset = registrationY;
        dragObject.dragSource = source;
        dragObject.dragInfo = dragInfo;
        dragObject.dragView = new DragView(dragLayer.getContext(), b, registrationX, registrationY, initialScale);
        dragObject.dragView.show(dragLayer, motionDownX, motionDownY);
        for (DropTargetView listener : new ArrayList<DropTargetView>(dragListeners)) {
            listener.onDrop(source, dragInfo);
            listener.onDragStart(dragObject);
        }
        handleMoveEvent(motionDownX, motionDownY);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drop(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMoveEvent(x, y);
                drop(x, y);
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        dragObject.dragView.move(x, y);
        dragObject.x = x;
        dragObject.y = y;
        lastTouchX = x;
        lastTouchY = y;
        checkTouchMove(findDropTarget(x, y));
        checkScrollState(x);
    }

    /** Tells the targets about the last touch again, as if the finger had moved there. */
    public void forceTouchMove() {
        if (dragging) {
            checkTouchMove(findDropTarget(lastTouchX, lastTouchY));
        }
    }

    private void checkTouchMove(DropTargetListener target) {
        if (target != lastDropTarget && lastDropTarget != null) {
            lastDropTarget.onDragExit(dragObject);
        }
        if (target != null) {
            if (target != lastDropTarget) {
                target.onDragEnter(dragObject);
            }
            target.onDragOver(dragObject);
        }
        lastDropTarget = target;
    }

    private void checkScrollState(int x) {
        int direction = x < scrollZone ? SCROLL_LEFT
                : x > dragLayer.getWidth() - scrollZone ? SCROLL_RIGHT : SCROLL_NONE;
        if (direction == SCROLL_NONE) {
            clearScrollRunnable();
        } else if (scrollState == SCROLL_NONE && scrollTarget != null) {
            scrollState = direction;
            scrollRunnable.direction = direction;
            dragLayer.postDelayed(scrollRunnable, SCROLL_DELAY);
        }
    }

    private void clearScrollRunnable() {
        dragLayer.removeCallbacks(scrollRunnable);
        scrollState = SCROLL_NONE;
    }

    /** The last added enabled target whose rect holds the point. */
    private DropTargetListener findDropTarget(int x, int y) {
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTargetListener target = dropTargets.get(i);
            if (target.isDropEnabled()) {
                target.getHitRectRelativeToDragLayer(hitRect);
                if (hitRect.contains(x, y)) {
                    return target;
                }
            }
        }
        return null;
    }

    private void drop(int x, int y) {
        dragObject.x = x;
        dragObject.y = y;
        DropTargetListener target = findDropTarget(x, y);
        boolean accepted = false;
        dragObject.dragComplete = true;
        if (target != null) {
            target.onDragExit(dragObject);
            if (target.acceptDrop(dragObject)) {
                target.onDrop(dragObject);
                accepted = true;
            }
        }
        if (!accepted) {
            dragObject.deferDragViewCleanupPostAnimation = false;
        }
        lastDropTarget = null;
        dragObject.dragSource.onDropCompleted(target instanceof View ? (View) target : null, dragObject, false, accepted);
    }

    public void cancelDrag() {
        if (dragging) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            dragObject.cancelled = true;
            dragObject.dragComplete = true;
            dragObject.deferDragViewCleanupPostAnimation = false;
            dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
        }
        endDrag();
    }

    private void endDrag() {
        if (!dragging) {
            return;
        }
        dragging = false;
        lastDropTarget = null;
        clearScrollRunnable();
        if (!dragObject.deferDragViewCleanupPostAnimation) {
            dragObject.dragView.remove();
        }
        for (DropTargetView listener : new ArrayList<DropTargetView>(dragListeners)) {
            listener.onDragEnd();
        }
    }

    /** Turns the page after the finger rested near a side, then looks again. */
    private final class ScrollRunnable implements Runnable {
        int direction;

        @Override
        public void run() {
            if (direction == SCROLL_LEFT) {
                scrollTarget.scrollLeft();
            } else {
                scrollTarget.scrollRight();
            }
            scrollState = SCROLL_NONE;
            if (dragging) {
                checkScrollState(lastTouchX);
            }
        }
    }
}
