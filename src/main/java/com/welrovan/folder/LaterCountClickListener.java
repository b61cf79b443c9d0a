/*
 * Button handler that writes 8 to "key_later_counts" in the default shared preferences and
 * dismisses the dialog.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class LaterCountClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Activity activity;
    final DialogBuilder dialog;

    LaterCountClickListener(LauncherSetting setting, Activity activity, DialogBuilder dialog) {
        this.setting = setting;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // commit() writes synchronously on the calling thread before the dialog closes, unlike
        // apply().
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("key_later_counts", 8).commit();
        this.dialog.dismiss();
    }
}
