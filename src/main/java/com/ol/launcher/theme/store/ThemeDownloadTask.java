package com.ol.launcher.theme.store;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ol.launcher.theme.store.files.WallpaperFiles;
import com.ol.launcher.theme.store.files.ZipExtractTask;
import com.welrovan.ol.R;

import java.io.File;
import java.io.IOException;

/** Downloads an online theme's zip; once it is there, ZipExtractTask unpacks it into the theme's folder. */
final class ThemeDownloadTask extends AsyncTask<String, Void, Boolean> {
    private final Context context;
    private final String zipPath;
    private final String targetDir;

    ThemeDownloadTask(Context context, String zipPath, String targetDir) {
        this.context = context;
        this.zipPath = zipPath;
        this.targetDir = targetDir;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            WallpaperFiles.downloadFile(urls[0], new File(zipPath));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            new ZipExtractTask(zipPath, targetDir, context).execute();
        } else {
            Toast.makeText(context, R.string.theme_download_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
