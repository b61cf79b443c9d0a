package com.ol.launcher.util;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welrovan.folder.Launcher;

/**
 * Reads the ';'-separated lists that settings keep (component lists "pkg/cls;pkg/cls", the dock
 * gesture records) and runs the action a gesture is set to.
 */
public final class ComponentNameSplitter {
    /** Gesture action: nothing set. */
    public static final int ACTION_NONE = 0;
    /** Gesture action: start the activity pkg/cls. */
    public static final int ACTION_LAUNCH_APP = 1;

    private ComponentNameSplitter() {
    }

    /** The ';'-separated parts of s. */
    public static String[] split(String s) {
        return s.split(";");
    }

    /** The ';'-separated fields of s, empty ones kept; null for a null or empty s. */
    public static String[] splitEntries(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return s.split(";", -1);
    }

    /** The number in s, or 0 when s is not one. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Runs gesture action actionId from source (9 is the dock). ACTION_LAUNCH_APP starts pkg/cls
     * through the Launcher, with options as the activity options.
     */
    public static void launchAction(int source, Launcher launcher, int actionId, String pkg, String cls, Bundle options) {
        if (actionId == ACTION_LAUNCH_APP && !TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(pkg, cls));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launcher.startActivitySafely(null, intent);
        }
    }
}
