package com.welrovan.folder;

import android.view.View;

/**
 * Where a drag starts (the workspace, the dock, a folder, the drawer); told how the drop ended.
 */
public interface DragSource {
    /**
     * The drag ended on target; success tells whether the target took the item.
     */
    void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success);

    /** Whether items dragged from here may be dropped back on the home screen. */
    default boolean allowsDrop() {
        return true;
    }

    default void onScrollFinished() {
    }

    default boolean supportsFlingToDelete() {
        return false;
    }

    default void onFlingToDeleteCompleted() {
    }
}
