package com.welrovan.folder;

/**
 * Runs once an item dropped on a folder icon has flown into the preview: its view in the folder
 * shows and the preview draws it.
 */
final class AddItemRunnable implements Runnable {
    final FolderIcon icon;
    final ItemInfo2 item;

    AddItemRunnable(FolderIcon icon, ItemInfo2 item) {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public void run() {
        icon.pendingItems.remove(item);
        icon.folder.showItem(item);
        icon.invalidate();
    }
}
