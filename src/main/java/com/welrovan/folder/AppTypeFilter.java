package com.welrovan.folder;

import com.ol.launcher.allapps.AppEntry;

/**
 * Only matches entries whose item type is 1 or 4.
 */
final class AppTypeFilter implements com.ol.launcher.allapps.AppFilter {

    @Override
    public final boolean matches(AppEntry info, AppEntry recycler, int state, int screen, int cellX) {
        // Only the item type is checked; every other argument is ignored.
        return info.itemInfo.itemType == 1
                || info.itemInfo.itemType == 4;
    }
}
