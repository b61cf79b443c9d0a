/*
 * Keeps a section indicator in step with a scrolling app list. On each scroll it takes the first
 * and last visible rows of the controller's list view. It turns each row's AppItemTag title into a
 * section name and passes the pair to the indicator's selectRange with false.
 */
package com.welrovan.folder;

import android.view.View;
import android.widget.AbsListView;

import com.ol.launcher.util.LabelResolver;

final class PageScrollListener implements AbsListView.OnScrollListener {
    final AppsListController launcher;

    PageScrollListener(AppsListController launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Children are read from the controller's listView, not from the view argument.
        View firstView = launcher.listView.getChildAt(0);
        // If visibleItemCount is 0, index -1 is out of range and getChildAt returns null, which
        // yields an empty label.
        View lastView = launcher.listView.getChildAt(visibleItemCount - 1);
        String firstLabel = "";
        // A missing row, or one whose tag is not an AppItemTag, yields an empty label.
        if (firstView == null || !(firstView.getTag() instanceof AppItemTag)) {
            firstLabel = "";
        } else {
            AppItemTag firstTag = (AppItemTag) firstView.getTag();
            // A label provider supplied by the controller takes precedence; otherwise the shared
            // LabelResolver instance names the section.
            if (launcher.labelProvider != null) {
                firstLabel = launcher.labelProvider.getSectionName((String)firstTag.title);
            } else {
                firstLabel = LabelResolver.getInstance().getSectionName((String)firstTag.title);
            }
        }
        String lastLabel = "";
        if (lastView == null || !(lastView.getTag() instanceof AppItemTag)) {
            lastLabel = "";
        } else {
            AppItemTag lastTag = (AppItemTag) lastView.getTag();
            if (launcher.labelProvider != null) {
                lastLabel = launcher.labelProvider.getSectionName((String)lastTag.title);
            } else {
                lastLabel = LabelResolver.getInstance().getSectionName((String)lastTag.title);
            }
        }
        // Without an indicator the labels are computed but not used.
        if (launcher.sectionIndicator != null) {
            launcher.sectionIndicator.selectRange(firstLabel, lastLabel, false);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
