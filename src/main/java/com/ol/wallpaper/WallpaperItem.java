package com.ol.wallpaper;

/** One tile of the edit mode panel's wallpaper page: its picture, its title and what it opens. */
public class WallpaperItem {
    public int previewResId;
    /** A string resource id. */
    public int title;
    /** 48 the store's wallpapers, 49 the system chooser, 50 a colour, 54 the transparent live wallpaper. */
    public int type;
}
