/*
 * Holds per-page state for the wallpaper pager: the file path shown on a page and whether its
 * image is loaded, starting as null and false.
 */
package com.ol.launcher.theme.store;

final class PageTag {
    final WallpaperViewPagerActivity activity;
    public String path;
    public boolean loaded;

    private PageTag(final WallpaperViewPagerActivity wallpaperViewPagerActivity) {
        super();
        activity = wallpaperViewPagerActivity;
        loaded = false;
        path = null;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PageTag(final WallpaperViewPagerActivity wallpaperViewPagerActivity, final byte b) {
        this(wallpaperViewPagerActivity);
    }
}
