/*
 * Click handler for a dialog button. In mode 1 it first opens the Play Store page for the stored
 * package name, and in every mode it then dismisses the dialog.
 */
package com.welrovan.folder;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.IntentUtils;

final class ClickCallbackListener implements View.OnClickListener {
    final Launcher launcher;
    final int mode;
    final String packageName;
    final DialogBuilder dialog;

    ClickCallbackListener(Launcher launcher, int mode, String packageName, DialogBuilder dialog) {
        this.launcher = launcher;
        this.mode = mode;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any other mode value skips the store link and only closes the dialog.
        if (mode == 1) {
            IntentUtils.openPlayStoreUrl(launcher, this.packageName);
        }
        dialog.dismiss();
    }
}
