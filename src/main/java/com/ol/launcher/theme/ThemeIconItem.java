package com.ol.launcher.theme;

import android.graphics.drawable.Drawable;

/** One icon of a theme, shown in the settings' theme preview panel. */
public class ThemeIconItem {
    private final Drawable drawable;

    public ThemeIconItem(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
