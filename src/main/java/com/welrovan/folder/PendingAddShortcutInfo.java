package com.welrovan.folder;

import android.content.pm.ActivityInfo;

/**
 * An app's shortcut maker (its ACTION_CREATE_SHORTCUT activity) picked in the edit-mode panel's
 * widget list.
 */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public ActivityInfo shortcutActivityInfo;

    public PendingAddShortcutInfo(ActivityInfo activityInfo) {
        shortcutActivityInfo = activityInfo;
    }
}
