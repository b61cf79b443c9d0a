package com.analytics.session;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the analytics SDK's session tracking (outside code, replaced here): sessions go to the device log only. */
public class CrashReporter {
    private CrashReporter() {
    }

    public static void onResume(Activity activity) {
        Log.d("Analytics", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("Analytics", "pause " + activity.getClass().getSimpleName());
    }
}
