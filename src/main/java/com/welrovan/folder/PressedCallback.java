package com.welrovan.folder;

/**
 * Told which PagedViewIcon is pressed, so the page can show it as the active one.
 */
public interface PressedCallback {
    void setActiveIcon(PagedViewIcon icon);
}
