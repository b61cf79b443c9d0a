package com.welrovan.folder;

import android.app.Activity;
import android.os.Bundle;

import com.ol.slidingmenu.lib.SlidingMenu;
import com.welrovan.ol.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.util.SidebarUtil;

/**
 * The home screen activity.
 */
public class Launcher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        setupSidebar();
    }

    @Override
    protected void onDestroy() {
        if (sidebar != null) {
            sidebar.unregisterToolsReceiver(this);
        }
        super.onDestroy();
    }

    // Sidebar (search area): a swipe from the left edge of the home screen opens it.
    SlidingMenu slidingMenu;
    SidebarContainerView sidebar;

    /** When the sidebar is on, puts the home screen and the sidebar into a sliding menu. */
    void setupSidebar() {
        if (SidebarUtil.isEnabled(this)) {
            sidebar = new SidebarContainerView(this);
            slidingMenu = new SlidingMenu(this);
            slidingMenu.attachToActivity(this);
            slidingMenu.setMenu(sidebar.getRootLayout());
        }
    }
}
