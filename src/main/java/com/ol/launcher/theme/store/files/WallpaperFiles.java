package com.ol.launcher.theme.store.files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ol.launcher.util.IoUtil;
import com.ol.launcher.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where the saved wallpapers are kept: each as {@code <name>.jpg} with a {@code <name>.png}
 * thumbnail beside it. Also the downloads of the store's files.
 */
public final class WallpaperFiles {
    private static final int THUMBNAIL_WIDTH = 240;

    private WallpaperFiles() {
    }

    public static String getWallpaperDir() {
        return StoragePaths.getLauncherRootDir() + "/wallpapers/";
    }

    /** The local file for a remote wallpaper: its file name in the wallpaper folder, as .jpg. */
    public static String getLocalPath(Uri remoteUrl) {
        String name = remoteUrl.getLastPathSegment();
        int dot = name.lastIndexOf('.');
        return getWallpaperDir() + (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }

    /** The thumbnail beside a wallpaper file. */
    public static String getThumbnailPath(String wallpaperPath) {
        return wallpaperPath.substring(0, wallpaperPath.lastIndexOf('.')) + ".png";
    }

    /** Saves bitmap as the JPEG jpgPath with its thumbnail beside it. */
    public static void saveWallpaper(Bitmap bitmap, String jpgPath) throws IOException {
        File file = new File(jpgPath);
        file.getParentFile().mkdirs();
        write(bitmap, Bitmap.CompressFormat.JPEG, file);
        writeThumbnail(bitmap, jpgPath);
    }

    /** Downloads a wallpaper to jpgPath and puts its thumbnail beside it. */
    public static void downloadWallpaper(String url, String jpgPath) throws IOException {
        File file = new File(jpgPath);
        downloadFile(url, file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpgPath, options);
        options.inSampleSize = Math.max(1, options.outWidth / THUMBNAIL_WIDTH);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(jpgPath, options);
        if (bitmap == null) {
            file.delete();
            throw new IOException("not an image: " + url);
        }
        writeThumbnail(bitmap, jpgPath);
    }

    /** Downloads url into file (through a temporary file, so a broken download leaves nothing). */
    public static void downloadFile(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        OutputStream out = null;
        File part = new File(file.getPath() + ".part");
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            in = connection.getInputStream();
            file.getParentFile().mkdirs();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
            connection.disconnect();
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot write " + file);
        }
    }

    private static void writeThumbnail(Bitmap bitmap, String jpgPath) throws IOException {
        int height = Math.max(1, bitmap.getHeight() * THUMBNAIL_WIDTH / bitmap.getWidth());
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_WIDTH, height, true);
        write(thumbnail, Bitmap.CompressFormat.PNG, new File(getThumbnailPath(jpgPath)));
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            IoUtil.closeQuietly(out);
        }
    }
}
