package com.welrovan.folder;

/**
 * What the app drawer shows: the apps, or the widgets (the list, or the new widget panel).
 */
public enum ContentMode {
    Applications,
    Widgets,
    NewWidgets
}
