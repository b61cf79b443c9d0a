package com.welrovan.folder;

/**
 * A page shown as a tab's content; it is told when it is entered.
 */
public interface TabPage {
    int getTabIndex();

    void onEnter();
}
