package com.welrovan.sidebar;

import com.welrovan.ol.R;

/**
 * The ids of the sidebar's views.
 */
final class SidebarViewIds {
    static final int recyclerView = R.id.sidebar_recycler;
    static final int header = R.id.sidebar_header;
    static final int refreshIcon = R.id.sidebar_refresh_icon;

    private SidebarViewIds() {
    }
}
