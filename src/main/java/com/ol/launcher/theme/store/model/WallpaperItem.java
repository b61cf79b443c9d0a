package com.ol.launcher.theme.store.model;

import java.io.Serializable;

/** One online wallpaper from the wallpaper config. */
public class WallpaperItem implements Serializable {
    /** The full image. */
    public String url;
    /** The thumbnail's URL. */
    public String imageUrl;
    /** Where the thumbnail is kept once the wallpaper has been saved. */
    public String imagePath;
    public String description;
}
