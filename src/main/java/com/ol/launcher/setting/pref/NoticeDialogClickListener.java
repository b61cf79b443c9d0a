/*
 * Acts as the notice dialog's positive button: it starts the device admin request with the given
 * code, then closes the dialog.
 */
package com.ol.launcher.setting.pref;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class NoticeDialogClickListener implements View.OnClickListener {
    final GestureAndButtonsPrefActivity activity;
    final DialogBuilder dialog;
    /**
     * Request code 3101 or 3102; onActivityResult uses it to pick the box to check.
     */
    final int mode;

    NoticeDialogClickListener(GestureAndButtonsPrefActivity activity, int mode, DialogBuilder dialog) {
        this.activity = activity;
        this.mode = mode;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        activity.setDeviceAdminActive(activity, true, mode);
        dialog.dismiss();
    }
}
