/*
 * Refreshes the online wallpaper view of WallpaperTabActivity when a broadcast with the action
 * WallpaperOnLineView.ACTION_REFRESH arrives; broadcasts with any other action are ignored.
 */
package com.ol.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class OnlineWallpaperReceiver extends BroadcastReceiver {
    final WallpaperTabActivity activity;

    OnlineWallpaperReceiver(WallpaperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isOndevice = TextUtils.equals(intent.getAction(), WallpaperOnLineView.ACTION_REFRESH);
        if (isOndevice) {
            activity.onlineView.refresh();
        }
    }
}
