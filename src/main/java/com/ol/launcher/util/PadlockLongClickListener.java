package com.ol.launcher.util;

import android.content.Context;
import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

/**
 * A long press on the padlock of the locked-desktop notice unlocks the desktop and closes it.
 */
final class PadlockLongClickListener implements View.OnLongClickListener {
    final Context context;
    final DialogBuilder dialog;

    PadlockLongClickListener(Context context, DialogBuilder dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public boolean onLongClick(View v) {
        SettingsProvider.AppSettings.setDesktopLocked(context, false);
        SettingsProvider.AppSettings.notifyChanged(context);
        dialog.dismiss();
        return true;
    }
}
