package com.ol.launcher.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The label fonts: the catalogue the font picker offers, loading a typeface for an entry, and the
 * typeface of the font chosen in settings (stored under {@link #PREF_FONT} as the font's name).
 */
public class FontUtils {
    public static final String PREF_FONT = "pref_desktop_font";

    /** The fonts the picker offers; the first one, the system default, is the default choice. */
    public static List<FontInfo> getFonts(Context context) {
        List<FontInfo> fonts = new ArrayList<FontInfo>();
        fonts.add(new FontInfo("Default", FontInfo.TYPE_DEFAULT, "normal", null, "default", null));
        fonts.add(new FontInfo("Sans serif", FontInfo.TYPE_SYSTEM, "normal", null, "sans-serif", null));
        fonts.add(new FontInfo("Serif", FontInfo.TYPE_SYSTEM, "normal", null, "serif", null));
        fonts.add(new FontInfo("Monospace", FontInfo.TYPE_SYSTEM, "normal", null, "monospace", null));
        fonts.add(new FontInfo("Condensed", FontInfo.TYPE_ASSET, "normal", "fonts/Condensed.ttf", "condensed", null));
        fonts.add(new FontInfo("Classic italic", FontInfo.TYPE_ASSET, "italic", "fonts/ClassicItalic.ttf", "classic-italic", null));
        fonts.add(new FontInfo("Light", FontInfo.TYPE_ASSET, "normal", "fonts/Light.ttf", "light", null));
        return fonts;
    }

    /**
     * Loads the typeface of one font; fontSource is the folder that holds file fonts. Returns null
     * when the font cannot be loaded.
     */
    public static Typeface loadTypeface(Context context, int type, String style, String path, String name,
            String packageName, String fontSource) {
        try {
            switch (type) {
                case FontInfo.TYPE_DEFAULT:
                    return Typeface.DEFAULT;
                case FontInfo.TYPE_SYSTEM:
                    return Typeface.create(name, getTypefaceStyle(style));
                case FontInfo.TYPE_ASSET:
                    Context source = TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())
                            ? context : context.createPackageContext(packageName, 0);
                    return Typeface.createFromAsset(source.getAssets(), path);
                case FontInfo.TYPE_FILE:
                    File file = new File(path);
                    if (!file.isAbsolute() && fontSource != null) {
                        file = new File(fontSource, path);
                    }
                    return file.exists() ? Typeface.createFromFile(file) : null;
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The Typeface style constant for a style name. */
    public static int getTypefaceStyle(String style) {
        if ("bold".equals(style)) {
            return Typeface.BOLD;
        } else if ("italic".equals(style)) {
            return Typeface.ITALIC;
        } else if ("bold_italic".equals(style)) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }

    /** The font chosen in settings, or the default one. */
    public static FontInfo getSelectedFont(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        List<FontInfo> fonts = getFonts(context);
        String name = prefs.getString(PREF_FONT, null);
        for (FontInfo font : fonts) {
            if (font.name.equals(name)) {
                return font;
            }
        }
        return fonts.get(0);
    }

    /** The typeface of the font chosen in settings, for labels. */
    public static Typeface getTypeface(Context context) {
        FontInfo font = getSelectedFont(context);
        return loadTypeface(context, font.type, font.style, font.path, font.name, font.packageName,
                getFontFolder());
    }

    public static int getTypefaceStyle(Context context) {
        return getTypefaceStyle(getSelectedFont(context).style);
    }

    /** Where file fonts are looked up. */
    public static String getFontFolder() {
        return android.os.Environment.getExternalStorageDirectory().getPath() + "/launcher_o/fonts";
    }
}
