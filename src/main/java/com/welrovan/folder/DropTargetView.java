package com.welrovan.folder;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A button of the drop target bar. It is told when any drag starts (onDrop with the drag's source
 * and item, to show or hide itself) and ends, and answers the DragController's drop calls through
 * its own methods.
 */
public interface DropTargetView extends DropTargetListener {
    boolean isDropActive();

    boolean acceptsDrop(DragObject d);

    void getTouchRect(Rect rect);

    void onDragStart(DragObject d);

    void onDragOver(DragObject d, PointF point);

    void onDragEnterHandled(DragObject d);

    /** A drag of info has started from source. */
    void onDrop(DragSource source, Object info);

    void onDragEnd();

    @Override
    default boolean isDropEnabled() {
        return isDropActive();
    }

    @Override
    default void getHitRectRelativeToDragLayer(Rect rect) {
        getTouchRect(rect);
    }

    @Override
    default boolean acceptDrop(DragObject d) {
        return acceptsDrop(d);
    }

    @Override
    default void onDrop(DragObject d) {
    }

    @Override
    default void onDragOver(DragObject d) {
        onDragOver(d, new PointF(d.x, d.y));
    }
}
