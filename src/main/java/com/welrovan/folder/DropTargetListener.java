package com.welrovan.folder;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Something a dragged item can be dropped on (the workspace, an open folder, a button of the drop
 * target bar). The DragController asks the enabled targets whose rect holds the touch, in the order
 * they were added, last first.
 */
public interface DropTargetListener {
    boolean isDropEnabled();

    /** The target's area, in drag layer coordinates. */
    void getHitRectRelativeToDragLayer(Rect rect);

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    default void onFlingToDelete(DragObject d, PointF velocity) {
    }
}
