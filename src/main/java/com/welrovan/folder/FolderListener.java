package com.welrovan.folder;

/**
 * Told of every change of a FolderInfo.
 */
public interface FolderListener {
    void onAdd(AppInfo item);

    void onRemove(AppInfo item, boolean immediately);

    void onTitleChanged(CharSequence title);

    void onItemsChanged();
}
