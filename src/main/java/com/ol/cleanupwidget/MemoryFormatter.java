package com.ol.cleanupwidget;

import java.util.Locale;

/**
 * Formats a byte count for the memory widgets: "512MB", or "1.5GB" from a gigabyte up.
 */
public final class MemoryFormatter {
    private MemoryFormatter() {
    }

    public static String formatSize(long bytes) {
        long mb = bytes >> 20;
        if (mb >= 1024) {
            return String.format(Locale.US, "%.1fGB", mb / 1024f);
        }
        return mb + "MB";
    }
}
