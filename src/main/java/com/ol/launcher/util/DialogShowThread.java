package com.ol.launcher.util;

import android.os.Handler;
import android.os.Looper;

import com.ol.launcher.dialog.DialogBuilder;

/**
 * Closes the locked-desktop notice by itself after a few seconds; the dialog is touched on the
 * main thread only.
 */
final class DialogShowThread extends Thread {
    static final long SHOW_MILLIS = 3000;
    final DialogBuilder dialog;

    DialogShowThread(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog().isShowing()) {
                    dialog.dismiss();
                }
            }
        }, SHOW_MILLIS);
    }
}
