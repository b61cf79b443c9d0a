package com.ol.launcher.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers, ignoring a null and any failure to close.
 */
public final class IoUtil {
    private IoUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static void closeSilently(Closeable closeable) {
        closeQuietly(closeable);
    }
}
