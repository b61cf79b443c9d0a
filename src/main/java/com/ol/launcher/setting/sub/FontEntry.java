/*
 * Pairs a loaded Typeface with the style to draw it in; FontLoadTask builds one per font.
 */
package com.ol.launcher.setting.sub;

import android.graphics.Typeface;

final class FontEntry {
	final FontListPreference copy;

	public FontEntry(FontListPreference fontListPreference, Typeface tf, int style) {
		copy = fontListPreference;
		this.typeface = tf;
		this.style = style;
    }

    Typeface typeface;
    int style;
}
