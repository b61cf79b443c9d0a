package com.ol.launcher.util;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

/**
 * The cancel button of the locked-desktop notice: closes it.
 */
final class CancelClickListener implements View.OnClickListener {
    final DialogBuilder dialog;

    CancelClickListener(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
