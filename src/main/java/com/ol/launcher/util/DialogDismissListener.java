package com.ol.launcher.util;

import android.content.DialogInterface;

/**
 * Clears the "notice showing" flag when the locked-desktop notice closes, so it may show again.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final boolean[] showFlag;

    DialogDismissListener(boolean[] showFlag) {
        this.showFlag = showFlag;
    }

    public void onDismiss(DialogInterface dialog) {
        showFlag[0] = false;
    }
}
