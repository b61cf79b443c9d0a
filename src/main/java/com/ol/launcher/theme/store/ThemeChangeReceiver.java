/*
 * Reacts to broadcasts for the theme tab. The refresh action of either theme view reloads both
 * lists at once. A package change under the theme prefix only marks the activity as needing a
 * later refresh.
 */
package com.ol.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ol.launcher.util.IntentUtils;

final class ThemeChangeReceiver extends BroadcastReceiver {
    final ThemeTabActivity activity;

    ThemeChangeReceiver(final ThemeTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String dataString = intent.getDataString();
        final String action = intent.getAction();
        if (TextUtils.equals(action, ThemeOnlineView.ACTION_REFRESH) || TextUtils.equals(action, ThemeInstalledView.ACTION_REFRESH)) {
            // needRefresh is true only while the two refresh calls run.
            activity.needRefresh = true;
            activity.installedView.refresh();
            activity.onlineView.refresh();
            activity.needRefresh = false;
        }
        else if ((dataString != null && dataString.startsWith("package:com.ol.launcher.theme")) || IntentUtils.canHandleAction(context, "com.ol.launcher.themes")) {
            activity.needRefresh = true;
        }
    }
}
