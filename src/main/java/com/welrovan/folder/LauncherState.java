package com.welrovan.folder;

/**
 * What the Launcher shows: the home screen, the drawer, or the drawer while an item from it is
 * dragged over the home screen.
 */
public enum LauncherState {
    WORKSPACE,
    APPS_CUSTOMIZE,
    APPS_CUSTOMIZE_SPRING_LOADED
}
