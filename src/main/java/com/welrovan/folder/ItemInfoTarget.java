package com.welrovan.folder;

/**
 * A view that shows an item and takes it again once its icon has loaded.
 */
public interface ItemInfoTarget {
    void applyItemInfo(AppItemTag info);
}
