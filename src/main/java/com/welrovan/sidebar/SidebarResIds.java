/*
 * Holds two fixed integer resource identifiers as public constants.
 */
package com.welrovan.sidebar;

public final class SidebarResIds {
    public static final int containerResId = 2131297020;
    public static final int headerResId = 2131296685;
}
