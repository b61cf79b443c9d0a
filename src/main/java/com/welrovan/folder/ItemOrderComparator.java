package com.welrovan.folder;

import java.util.Comparator;

/**
 * Orders a folder's items by their stored cells, row by row: cellY * rowWidth + cellX.
 */
final class ItemOrderComparator implements Comparator {
    final Folder folder;
    final int rowWidth;

    ItemOrderComparator(Folder folder, int rowWidth) {
        this.folder = folder;
        this.rowWidth = rowWidth;
    }

    @Override
    public int compare(Object a, Object b) {
        AppInfo first = (AppInfo) a;
        AppInfo second = (AppInfo) b;
        return (first.cellY * rowWidth + first.cellX) - (second.cellY * rowWidth + second.cellX);
    }
}
