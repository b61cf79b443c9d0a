package com.ol.launcher.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Builds the body of a feedback email: the facts about the device and app that help answer it.
 */
public final class FeedbackUtils {
    private FeedbackUtils() {
    }

    public static String getFeedbackContent(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "\n\n\n----------\n"
                + "App version: " + version + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Language: " + Locale.getDefault() + "\n";
    }
}
