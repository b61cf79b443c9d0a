package com.ol.launcher.font;

/**
 * The name CleanerWidget uses for {@link FontUtils}: the same label-font helpers.
 */
public final class FontUtil extends FontUtils {
    private FontUtil() {
    }
}
