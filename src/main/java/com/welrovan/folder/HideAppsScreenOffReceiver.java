package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the hidden-apps screen when the screen goes off, so the hidden apps are not left showing.
 */
final class HideAppsScreenOffReceiver extends BroadcastReceiver {
    final HideAppsShowActivity activity;

    HideAppsScreenOffReceiver(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
