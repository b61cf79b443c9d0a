/*
 * Confirm handler that turns the swipe-down gesture on. It raises Workspace.gestureChanged, stores
 * "1" under the swipe-down gesture key, checks the checkbox and dismisses the dialog.
 */
package com.welrovan.folder;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.setting.SettingsProvider;

final class GestureSwipeConfirmClickListener implements View.OnClickListener {
    final Context context;
    final CheckBoxPreference checkBox;
    final DialogBuilder dialog;

    GestureSwipeConfirmClickListener(Context context, CheckBoxPreference checkBox, DialogBuilder dialog) {
        this.context = context;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // A static field on Workspace, so the flag is visible to any code reading it, not only to
        // this dialog.
        Workspace.gestureChanged = true;
        SettingsProvider.AppSettings.putString(this.context, "pref_guesture_swipe_down", "1");
        this.checkBox.setChecked(true);
        this.dialog.dismiss();
    }
}
