/*
 * Scroll listener for the search results whose two callbacks do nothing, so scrolling triggers no
 * extra work.
 */
package com.welrovan.folder;

import android.widget.AbsListView;

final class SearchScrollListener implements android.widget.AbsListView.OnScrollListener {

    final AppsYaHooSearchView view;

    SearchScrollListener(AppsYaHooSearchView searchView) {
        view = searchView;
    }

    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
    }
}
