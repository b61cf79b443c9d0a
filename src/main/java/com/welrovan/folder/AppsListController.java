package com.welrovan.folder;

import android.widget.AbsListView;

import com.ol.launcher.util.LabelResolver;
import com.ol.launcher.widget.RulerView;

/**
 * Keeps the A-Z ruler (sectionIndicator) on the letters of the first and last apps a list shows,
 * as it scrolls (PageScrollListener).
 */
public class AppsListController {
    final AbsListView listView;
    final LabelResolver labelProvider = LabelResolver.getInstance();
    final RulerView sectionIndicator;

    public AppsListController(AbsListView listView, RulerView sectionIndicator) {
        this.listView = listView;
        this.sectionIndicator = sectionIndicator;
        listView.setOnScrollListener(new PageScrollListener(this));
    }
}
