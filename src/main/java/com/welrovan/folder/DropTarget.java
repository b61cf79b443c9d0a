package com.welrovan.folder;

/**
 * The icon of a group of items (a folder icon), told when its items change: one of them starts or
 * stops being dragged, the group is renamed, or its contents change.
 */
public interface DropTarget {
    void onDragStateChanged(ItemInfo2 item, boolean isDragging);

    void setTitle(CharSequence title);

    void onDragEnd(ItemInfo2 item);

    void refreshPreview();
}
