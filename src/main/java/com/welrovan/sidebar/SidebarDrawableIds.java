package com.welrovan.sidebar;

import com.welrovan.ol.R;

/**
 * The icons of the sidebar's built-in tools, all of one size.
 */
final class SidebarDrawableIds {
    static final int torchIcon = R.drawable.sidebar_tool_torch;
    static final int cameraIcon = R.drawable.sidebar_tool_camera;
    static final int calcIcon = R.drawable.sidebar_tool_calc;
    static final int alarmIcon = R.drawable.sidebar_tool_alarm;
    static final int batteryIcon = R.drawable.sidebar_tool_battery;

    private SidebarDrawableIds() {
    }
}
