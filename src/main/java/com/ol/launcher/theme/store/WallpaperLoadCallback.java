/*
 * Callback attached to a single wallpaper page's request; it carries whether the local file
 * already existed, that file's path and the page's tag.
 */
package com.ol.launcher.theme.store;

final class WallpaperLoadCallback implements com.a.a.m {
    final WallpaperPagerAdapter adapter;
    final boolean exists;
    final String path;
    final PageTag tag;

    WallpaperLoadCallback(final WallpaperPagerAdapter adapter, final boolean exists, final String path,
                          final PageTag tag) {
        super();
        this.adapter = adapter;
        this.exists = exists;
        this.path = path;
        this.tag = tag;
    }

    @Override
    public final void a() {
        adapter.activity.onPreviewLoaded();
    }

    @Override
    public final void b() {
        // If the file was not on disk, a download task fetches the wallpaper URL into path and
        // receives the page tag. Otherwise the page is marked loaded and showProgress(false) is
        // called.
        if (!exists) {
            final WallpaperDownloadTask downloadTask = new WallpaperDownloadTask(adapter.activity, (byte)0);
            downloadTask.setUrl(adapter.activity.wallpaper.url);
            downloadTask.execute(new String[] { path });
            downloadTask.setPageTag(tag);
        }
        else {
            tag.loaded = true;
            adapter.activity.showProgress(false);
        }
    }
}
