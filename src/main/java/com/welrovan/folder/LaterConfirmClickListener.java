/*
 * Button handler that passes the given activity to IntentUtils.rateApp and then dismisses its
 * dialog.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.IntentUtils;

final class LaterConfirmClickListener implements View.OnClickListener {
    final LauncherSetting setting;
    final Activity activity;
    final DialogBuilder dialog;

    LaterConfirmClickListener(LauncherSetting setting, Activity activity, DialogBuilder dialog) {
        this.setting = setting;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The activity passed in, not the settings screen, is the context given to rateApp.
        IntentUtils.rateApp(this.activity);
        this.dialog.dismiss();
    }
}
