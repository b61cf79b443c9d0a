package com.ol.launcher.theme.store.files;

import android.text.TextUtils;

import com.ol.launcher.theme.store.model.WallpaperItem;
import com.ol.launcher.util.IoUtil;
import com.ol.launcher.util.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpaper config ({"config_version", "wallpapers":[{url, thumb, desc}]}) and the saved
 * wallpapers of the wallpaper folder.
 */
public final class WallpaperConfigParser {
    private WallpaperConfigParser() {
    }

    private static String getConfigPath() {
        return StoragePaths.themePath + "wallpaper_config";
    }

    public static int parseVersion(String json) throws JSONException {
        return new JSONObject(json).getInt("config_version");
    }

    public static void saveConfig(String json) throws IOException {
        File file = new File(getConfigPath());
        file.getParentFile().mkdirs();
        Writer writer = new FileWriter(file);
        try {
            writer.write(json);
        } finally {
            IoUtil.closeQuietly(writer);
        }
    }

    /** The saved config's first line, or null when there is none. */
    public static String readConfig() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(getConfigPath()));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtil.closeQuietly(reader);
        }
    }

    /** The online wallpapers of a config; each one's imagePath is where its thumbnail is kept once saved. */
    public static List<WallpaperItem> parseWallpapers(String json) throws JSONException {
        JSONArray array = new JSONObject(json).getJSONArray("wallpapers");
        List<WallpaperItem> items = new ArrayList<WallpaperItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            WallpaperItem item = new WallpaperItem();
            item.url = object.getString("url");
            item.imageUrl = object.optString("thumb", null);
            item.description = object.optString("desc", null);
            item.imagePath = WallpaperFiles.getThumbnailPath(WallpaperFiles.getLocalPath(android.net.Uri.parse(item.url)));
            items.add(item);
        }
        return items;
    }

    /** The thumbnails (.png) of the saved wallpapers, newest first. */
    public static List getLocalWallpapers() {
        File[] files = new File(WallpaperFiles.getWallpaperDir()).listFiles();
        List paths = new ArrayList();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (file.getName().endsWith(".png")) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    public static boolean isLoadable(String path) {
        return !TextUtils.isEmpty(path) && new File(path).length() > 0;
    }

    public static void deleteWallpaperFile(String name) {
        StoragePaths.deleteFile(WallpaperFiles.getWallpaperDir() + name);
    }

    public static void deleteThumbnailFile(String name) {
        StoragePaths.deleteFile(WallpaperFiles.getWallpaperDir() + name);
    }
}
