package com.welrovan.folder;

/**
 * An item of a page that can be the page's one active (selected) item.
 */
public interface PageChild {
    void setActive(boolean active);
}
