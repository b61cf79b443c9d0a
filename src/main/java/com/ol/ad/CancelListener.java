package com.ol.ad;

import android.content.DialogInterface;

/**
 * Cancels the redirect task when its progress dialog is cancelled. A null or already cancelled
 * task is left alone.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final RedirectTask task;

    CancelListener(RedirectTask asyncTask) {
        task = asyncTask;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
