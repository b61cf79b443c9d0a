package com.welrovan.folder;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

/**
 * Scrolls the open folder's grid up or down while a dragged item nears its top or bottom edge.
 */
final class FolderAutoScrollHelper extends AutoScrollHelper {
    private final ScrollView target;

    FolderAutoScrollHelper(ScrollView target) {
        super(target);
        this.target = target;
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        target.scrollBy(deltaX, deltaY);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return target.canScrollVertically(direction);
    }
}
