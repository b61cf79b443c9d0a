package com.welrovan.folder;

import android.view.View;
import android.widget.AbsListView;

import com.ol.launcher.util.LabelResolver;

/**
 * On each scroll, shows the labels of the first and last visible rows in the section indicator.
 */
final class PageScrollListener implements AbsListView.OnScrollListener {
    final AppsListController launcher;

    PageScrollListener(AppsListController launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onScroll(AbsListView view, int backupValue, int frontValue, int totalValue) {
        View firstView = launcher.listView.getChildAt(0);
        // frontValue is the visible item count. If it is 0, index -1 is out of range and
        // getChildAt returns null, which yields an empty label.
        View lastView = launcher.listView.getChildAt(frontValue - 1);
        String str = "";
        // A missing row, or a row without an AppItemTag, gives an empty label.
        if (firstView == null || !(firstView.getTag() instanceof AppItemTag)) {
            str = "";
        } else {
            AppItemTag tag = (AppItemTag) firstView.getTag();
            // A set labelProvider takes precedence over the shared LabelResolver.
            if (launcher.labelProvider != null) {
                str = launcher.labelProvider.getSectionName((String)tag.title);
            } else {
                str = LabelResolver.getInstance().getSectionName((String)tag.title);
            }
        }
        String string2 = "";
        if (lastView == null || !(lastView.getTag() instanceof AppItemTag)) {
            string2 = "";
        } else {
            AppItemTag tag2 = (AppItemTag) lastView.getTag();
            if (launcher.labelProvider != null) {
                string2 = launcher.labelProvider.getSectionName((String)tag2.title);
            } else {
                string2 = LabelResolver.getInstance().getSectionName((String)tag2.title);
            }
        }
        // The indicator is optional. Empty labels are still passed on.
        if (launcher.sectionIndicator != null) {
            launcher.sectionIndicator.selectRange(str, string2, false);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
