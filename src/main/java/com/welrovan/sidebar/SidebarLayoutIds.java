package com.welrovan.sidebar;

import com.welrovan.ol.R;

/**
 * The sidebar's layouts.
 */
final class SidebarLayoutIds {
    static final int sidebarContainer = R.layout.sidebar_container;
    static final int newsRefresh = R.layout.sidebar_news_refresh;

    private SidebarLayoutIds() {
    }
}
