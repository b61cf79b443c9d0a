package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the analytics agent SDK (outside code, replaced here): events and errors go to the
 * device log under the tag "Analytics", and nowhere else.
 */
public class CrashReporter {
    public static final String TAG = "Analytics";

    private CrashReporter() {
    }

    public static void logEvent(Context context, String eventName) {
        Log.i(TAG, eventName);
    }

    /** Logs "name {key=value, ...}", the parameters sorted by key. */
    public static void logEventWithParams(Context context, String eventName, Map<String, String> params) {
        Log.i(TAG, eventName + " " + new TreeMap<String, String>(params));
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }
}
