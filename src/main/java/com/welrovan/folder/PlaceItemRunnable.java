/*
 * Picks a preview cell size, sets it on the icon cache, and then loads previews in one of three
 * ways. New items load at once on this thread. While loads are deferred, it queues itself.
 * Otherwise it starts a background preview task. Last, it clears the container's layout listener.
 */
package com.welrovan.folder;

import java.util.ArrayList;

final class PlaceItemRunnable implements Runnable {
   final int cellX;
   final int cellY;
   final PagedViewGridLayout container;
   final boolean isNewItem;
   final int itemType;
   final ArrayList items;
   final EditModePagedView pagedView;

   PlaceItemRunnable(EditModePagedView editModePagedView, int cellX, int cellY, PagedViewGridLayout container, boolean isNewItem, int itemType, ArrayList items) {
      this.pagedView = editModePagedView;
      this.cellX = cellX;
      this.cellY = cellY;
      this.container = container;
      this.isNewItem = isNewItem;
      this.itemType = itemType;
      this.items = items;
   }

   public final void run() {
      int cellX = this.cellX;
      int cellY = this.cellY;
      // If the container already holds widgets, the first child's preview size replaces the given
      // one. For example, a given size of 100×80 with a first preview of 120×90 uses 120×90.
      if (this.container.getChildCount() > 0) {
         int[] previewSize = ((PagedViewWidget)this.container.getChildAt(0)).getPreviewSize();
         cellX = previewSize[0];
         cellY = previewSize[1];
      }
      this.pagedView.iconCache.setPreviewSize(cellX, cellY, this.pagedView.cellLayout);
      if (this.isNewItem) {
         PageLoadData data = new PageLoadData(this.itemType, this.items, cellX, cellY, null, null, this.pagedView.iconCache);
         // With a null task, the previews load synchronously and are synced immediately after.
         EditModePagedView.loadWidgetPreviewsInBackground(this.pagedView, null, data);
         EditModePagedView.onSyncWidgetPageItems(this.pagedView, data);
      }
      else if (this.pagedView.deferLoads)
         this.pagedView.pendingLoadTasks.add(this);
      else
         EditModePagedView.prepareLoadWidgetPreviewsTask(this.pagedView, this.itemType, this.items, cellX, cellY);
      this.container.setOnLayoutListener(null);
   }
}
