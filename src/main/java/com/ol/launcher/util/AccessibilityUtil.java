package com.ol.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Reads the system's list of enabled accessibility services.
 */
public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    /**
     * True when the service given as "package/class" (the class may be short, ".Name") is in the
     * enabled accessibility services and accessibility is on.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String flatComponent) {
        ComponentName wanted = ComponentName.unflattenFromString(flatComponent);
        if (wanted == null || Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String flat : enabled.split(":")) {
            if (wanted.equals(ComponentName.unflattenFromString(flat))) {
                return true;
            }
        }
        return false;
    }
}
