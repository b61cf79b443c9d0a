package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric's WallpaperManager shadow names this SDK 36 class in its
 * signatures, which the SDK 35 android-all jar lacks, so loading WallpaperManager failed without it.
 */
public final class WallpaperDescription {
}
