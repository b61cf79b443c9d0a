package com.welrovan.folder;

import android.widget.AbsListView;

/**
 * Both callbacks are empty, so scrolling the results has no effect here.
 */
final class SearchScrollListener implements android.widget.AbsListView.OnScrollListener {

    final AppsYaHooSearchView view;

    SearchScrollListener(AppsYaHooSearchView appsyahoosearchview) {
        view = appsyahoosearchview;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}
