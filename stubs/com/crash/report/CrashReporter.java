package com.crash.report;

import android.content.Context;
import android.util.Log;

/** Stand-in for the crash-report SDK (outside code, replaced here): a restart goes to the device log only. */
public class CrashReporter {
    private CrashReporter() {
    }

    public static void recordRestart(Context context) {
        Log.i("CrashReport", "restart " + context.getPackageName());
    }
}
