package com.ol.launcher.theme.store.model;

/**
 * One theme in the store's lists: a built-in theme, an installed theme package, a theme unpacked
 * from a zip, or an online theme from the theme config.
 */
public class ThemeInfo {
    public String name;
    public String packageName;
    /** The folder that holds zip themes (the theme's folder and zip are named after it). */
    public String path;
    /** A preview image URL (http or file), or null to use the package's own preview. */
    public String previewUrl;
    /** Where an online theme's zip is downloaded from. */
    public String downloadUrl;
    public boolean isApplied;
    public boolean isOnline;
    /** 1 shows the "new" badge, 2 the "hot" one. */
    public int badge;
    public int sortKey;
}
