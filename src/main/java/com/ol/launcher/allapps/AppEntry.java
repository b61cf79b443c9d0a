package com.ol.launcher.allapps;

import com.welrovan.folder.AppItemTag;

/**
 * One entry of an item list, pointing at the item it shows.
 */
public class AppEntry {
    public final AppItemTag itemInfo;

    public AppEntry(AppItemTag itemInfo) {
        this.itemInfo = itemInfo;
    }
}
