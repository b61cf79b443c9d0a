/*
 * Scroll listener for the owner's app list. On each scroll it finds the section names of the first
 * and last visible rows and highlights that range on the scroll indicator, if there is one. It
 * then moves the owner's scroll bar to the list's vertical scroll offset.
 */
package com.welrovan.folder;

import android.view.View;
import android.widget.AbsListView;

import com.ol.launcher.util.LabelResolver;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final AppsListView owner;

    ListScrollListener(AppsListView owner) {
        this.owner = owner;
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child indexes count visible rows only, so child 0 is the top row and visibleItemCount -
        // 1 the bottom; with nothing visible, getChildAt(-1) returns null.
        View childAt = this.owner.listView.getChildAt(0);
        View lastChild = this.owner.listView.getChildAt(visibleItemCount - 1);
        String firstSection = "";
        // Missing children or rows without an AppItemTag leave the section as "".
        if (childAt != null && (childAt.getTag() instanceof AppItemTag)) {
            AppItemTag appItemTag = (AppItemTag) childAt.getTag();
            // The owner's indexer is used when present; otherwise the shared LabelResolver names
            // the section.
            firstSection = this.owner.indexer != null ? this.owner.indexer.getSectionName(appItemTag.title) : LabelResolver.getInstance().getSectionName((String) appItemTag.title);
        }

        String lastSection = "";
        if (lastChild != null && (lastChild.getTag() instanceof AppItemTag)) {
            AppItemTag appItemTag2 = (AppItemTag) lastChild.getTag();
            lastSection = this.owner.indexer != null ? this.owner.indexer.getSectionName((String) appItemTag2.title) : LabelResolver.getInstance().getSectionName((String) appItemTag2.title);
        }
        if (this.owner.scrollIndicator != null) {
            this.owner.scrollIndicator.selectRange(firstSection, lastSection, false);
        }
        this.owner.scrollBar.setScrollOffset(this.owner.listView.computeVerticalScrollOffset());
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
