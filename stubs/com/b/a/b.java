package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an obfuscated analytics SDK (outside code, replaced here; its names kept): events,
 * errors and sessions go to the device log under the tag "Analytics", and nowhere else.
 */
public class b {
    private static final String TAG = "Analytics";

    private b() {
    }

    /** An event. */
    public static void b(Context context, String event) {
        Log.i(TAG, event);
    }

    /** An error. */
    public static void a(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }

    /** An error message. */
    public static void a(Context context, String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** A session resumes. */
    public static void a(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    /** A session pauses. */
    public static void b(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
