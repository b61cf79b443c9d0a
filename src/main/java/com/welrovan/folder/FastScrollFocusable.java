package com.welrovan.folder;

/**
 * An item that grows when the fast-scroll bar points at it.
 */
public interface FastScrollFocusable {
    void setFastScrollFocused(boolean focused);
}
