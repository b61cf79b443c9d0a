package com.welrovan.folder;

import android.content.ComponentName;

import com.ol.launcher.compat.ActivityInfoCompat;
import com.ol.launcher.compat.LauncherUser;

/**
 * What the app list asks of the icon cache (DefaultIcons).
 */
public interface LoadCallback {
    /**
     * Fills the app's title and icon, from the activity when given or else from its component;
     * refresh reloads them from the package instead of the cache.
     */
    void updateShortcut(AppInfoItem info, ActivityInfoCompat activityInfo, boolean refresh);

    /** Forgets the cached title and icon of a component. */
    void removeComponent(ComponentName component, LauncherUser user);
}
