/*
 * Thin wrapper over the analytics agent's CrashReporter that sends named events, either alone or
 * with one string parameter.
 */
package com.ol.async;

import android.content.Context;

import com.analytics.agent.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {
    public static final String[] TYPE_NAMES = new String[] {
            "type1", "type2", "type3", "type4", "type5", "type6", "type7", "type8", "type9", "type10"
    };

    public static void reportEvent(Context context, String eventName) {

        CrashReporter.logEvent(context, eventName);

    }

    public static void reportEventWithParam(Context context, String eventName, String paramValue) {
        // The value always goes under the key "type", whatever the event; for example, a value
        // "12" is sent as {type=12}.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", paramValue);
        CrashReporter.logEventWithParams(context, eventName, params);
    }
}
