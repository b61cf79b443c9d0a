package com.welrovan.folder;

import android.preference.Preference;
import android.text.TextUtils;

import com.ol.launcher.locker.UnlockPatternActivity;
import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the apps hidden from the drawer, starting from the ones hidden now; the result (33) is
 * stored by DrawerPrefActivity.
 */
final class DrawerHideAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerHideAppsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        // As the drawer menu's Hide apps: the pattern first while the hidden apps are locked.
        if (SettingsProvider.AppSettings.isHideAppsLocked(activity)
                && !TextUtils.isEmpty(SettingsProvider.AppSettings.getHideAppsPattern(activity))) {
            UnlockPatternActivity.start(activity, Launcher.REQUEST_UNLOCK_HIDDEN_APPS, null, null);
        } else {
            open(activity);
        }
        return true;
    }

    /** Opens the chooser on the apps hidden now; DrawerPrefActivity calls it once the pattern is right. */
    static void open(DrawerPrefActivity activity) {
        String hidden = SettingsProvider.AppSettings.getHiddenApps(activity);
        ArrayList selected = new ArrayList();
        if (!TextUtils.isEmpty(hidden)) {
            selected.addAll(Arrays.asList(hidden.split(";")));
        }
        ChoseAppsActivity.startForResult(activity, selected, null, activity.getString(R.string.menu_hide_app), 33);
    }
}
