/*
 * Keeps the Google Now switch in settings in step with the sidebar. A matching broadcast whose
 * extra_boolean is true unchecks the switch and calls shouldCommit on it. Any other action, a
 * false or absent extra, or a missing preference is ignored.
 */
package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class GoogleNowToggleReceiver extends BroadcastReceiver
{
    final LauncherSetting setting;

    GoogleNowToggleReceiver(final LauncherSetting pSetting) {
        super();
        this.setting = pSetting;
    }

    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), "com.ol.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW") && intent.getBooleanExtra("extra_boolean", false) && this.setting.googleNowPreference != null) {
            this.setting.googleNowPreference.setChecked(false);
            this.setting.googleNowPreference.shouldCommit();
        }
    }
}
