package com.ol.launcher.util;

import android.util.Log;

/**
 * The launcher's debug log: a tagged line in the device log.
 */
public final class Slog {
    private Slog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
