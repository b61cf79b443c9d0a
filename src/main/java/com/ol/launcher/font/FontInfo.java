package com.ol.launcher.font;

/**
 * One font the label font picker offers: where its typeface comes from and the style to draw it in.
 */
public class FontInfo {
    /** The system default typeface. */
    public static final int TYPE_DEFAULT = 0;
    /** A system family, by {@link #name} ("sans-serif", "serif", "monospace"). */
    public static final int TYPE_SYSTEM = 1;
    /** A font file in the assets of {@link #packageName} (this app when empty), at {@link #path}. */
    public static final int TYPE_ASSET = 2;
    /** A font file on storage, at {@link #path} (relative to the font folder unless absolute). */
    public static final int TYPE_FILE = 3;

    public final CharSequence title;
    public final int type;
    /** "normal", "bold", "italic" or "bold_italic". */
    public final String style;
    public final String path;
    public final String name;
    public final String packageName;

    public FontInfo(CharSequence title, int type, String style, String path, String name, String packageName) {
        this.title = title;
        this.type = type;
        this.style = style;
        this.path = path;
        this.name = name;
        this.packageName = packageName;
    }
}
