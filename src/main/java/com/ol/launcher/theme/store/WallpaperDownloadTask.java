package com.ol.launcher.theme.store;

import android.os.AsyncTask;

import com.ol.launcher.theme.store.files.WallpaperFiles;

import java.io.IOException;

/** Saves the shown online wallpaper: downloads its full image to the given path, with a thumbnail. */
final class WallpaperDownloadTask extends AsyncTask<String, Void, Boolean> {
    private final WallpaperViewPagerActivity activity;
    private String url;
    private PageTag tag;

    WallpaperDownloadTask(WallpaperViewPagerActivity activity, byte unused) {
        this.activity = activity;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setPageTag(PageTag tag) {
        this.tag = tag;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        try {
            WallpaperFiles.downloadWallpaper(url, paths[0]);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (tag != null) {
            tag.loaded = saved;
        }
        activity.showProgress(false);
    }
}
