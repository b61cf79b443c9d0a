/*
 * Downloads a remote app-picks configuration in a background IntentService, caches it to a file
 * under the launcher's storage, and fetches one icon per listed package. Callers start the work
 * through requestUpdate, which passes the last stored version. onHandleIntent compares that
 * version with the server's config_version; when an update is due it stores the new version,
 * writes the JSON to the config file, downloads icons and broadcasts an update. Each update also
 * sets or clears a "new picks" flag in the shared store_pref_file preferences, which hasNewPicks
 * reads, and announces the change with its own broadcast. readConfig and getIconPath let other
 * code reach the cached results.
 */
package com.ol.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ol.launcher.util.HttpHelper;
import com.ol.launcher.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPicksConfigService extends IntentService {
    /**
     * Used both as the intent extra and as the default-preferences key that holds the last applied
     * version.
     */
    public static final String EXTRA_PICKS_VERSION = "extra_picks_version";
    public static final String EXTRA_PICKS_ONLY_IF_NEW_VERSION = "extra_picks_only_if_new_version";
    public static final String ACTION_GET_APP_PICKS_CONFIG = "com.ol.launcher.ACTION_GET_APP_PICKS_CONFIG";

    public AppPicksConfigService() {
        super("AppPicksConfigService");
    }

    /**
     * Writes the decoded image as PNG data to getIconPath(pkgName) and returns the bitmap, or null
     * when nothing was saved. An existing icon is replaced only when updateIcon is true; otherwise
     * the method returns null without touching the network. If the download or decode fails, the
     * finally block deletes the file it created.
     */
    private static Bitmap downloadIcon(String url, String pkgName, boolean updateIcon) {
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        Bitmap bitmap = null;
        File target = null;
        try {
            String iconPath = getIconPath(pkgName);
            File file = new File(iconPath);
            File iconDir = new File(getPicksDir() + "icon/");
            // Rejects package names whose path resolves outside the icon directory; for example, a
            // name containing ../ leads out of icon/ and the method returns null.
            if (!file.getCanonicalPath().startsWith(iconDir.getCanonicalPath() + File.separator)) {
                return null;
            }
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else if (updateIcon) {
                boolean deleted = file.delete();
                if (deleted) {
                    file.createNewFile();
                } else {
                    return null;
                }
            } else {
                return null;
            }

            // Set only after the file has been created, so the cleanup in finally never deletes an
            // icon that was skipped.
            target = file;
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            output = new FileOutputStream(file);
            // The stream is decoded into a bitmap and re-encoded, so the saved file holds PNG data
            // whatever format the server sent.
            bitmap = BitmapFactory.decodeStream(input);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (Exception e) {
            }
            try {

                output.close();
            } catch (Exception e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (bitmap == null && target != null) {
                target.delete();
            }
        }

        return bitmap;
    }

    private static String getConfigPath() {
        return getPicksDir() + "qiniu_app_picks_config";
    }

    private static String getPicksDir() {
        return StoragePaths.getLauncherRootDir() + "/.picks/";
    }

    /**
     * Icons are stored under the raw package name with no extension; downloadIcon checks that the
     * resulting path stays inside the icon directory.
     */
    public static String getIconPath(String pkgName) {
        String iconDir = getPicksDir() + "icon/";
        return iconDir + pkgName;
    }

    /**
     * Returns only the first line of the cached config. onHandleIntent writes the response text
     * unchanged, so this line is the whole JSON when the response has no line breaks. Throws if
     * the file has not been written yet.
     */
    public static String readConfig() throws IOException {
        String path = getConfigPath();
        File file = new File(path);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * commit writes synchronously before the broadcast, so receivers that call hasNewPicks see the
     * new value.
     */
    private static void setPicksNew(Context context, boolean isNew) {
        context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).edit().putBoolean("PICKS_NEW", isNew).commit();
        context.sendBroadcast(new Intent("com.ol.launcher.ACTION_KK_PICKS_ICON_CHANGE"));
    }

    public static boolean hasNewPicks(Context context) {
        return context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getBoolean("PICKS_NEW", false);
    }

    /**
     * A missing stored version reads as 0, so a first request updates for any positive server
     * version.
     */
    public static void requestUpdate(Context context, boolean onlyIfNewVersion) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int version = pref.getInt(EXTRA_PICKS_VERSION, 0);
        Intent intent = new Intent(context, AppPicksConfigService.class);
        intent.setAction(ACTION_GET_APP_PICKS_CONFIG);
        intent.putExtra(EXTRA_PICKS_VERSION, version);
        intent.putExtra(EXTRA_PICKS_ONLY_IF_NEW_VERSION, onlyIfNewVersion);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_GET_APP_PICKS_CONFIG.equals(intent.getAction())) {
            return;
        }
        // Network, JSON or file errors end the run silently, leaving whatever was already
        // committed.
        try {
            int curConfigVersion = intent.getIntExtra(EXTRA_PICKS_VERSION, 0);
            boolean onlyIfNewVersion = intent.getBooleanExtra(EXTRA_PICKS_ONLY_IF_NEW_VERSION, false);
            Bundle header = new Bundle();
            String jsonStr = HttpHelper.get("https://7xl86w.com1.z0.glb.clouddn.com/app_picks_config.txt", header);
            JSONObject jsonObj = new JSONObject(jsonStr);
            int newVersion = jsonObj.getInt("config_version");
            String path = getConfigPath();
            File file = new File(path);
            boolean exists = false;
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                // A file of 100 bytes or less counts as absent, so a file just created above or
                // left short still forces a full update when the versions match.
                if (file.length() > 100) {
                    exists = true;
                }
            }
            // Example: a stored version of 3 and a server version of 4 update; 4 and 4 with a 2 KB
            // file do nothing.
            if (curConfigVersion < newVersion || !exists) {
                // The flag is raised only by checks limited to new versions; a full refresh clears
                // it.
                if (onlyIfNewVersion) {
                    setPicksNew(this, true);
                } else {
                    setPicksNew(this, false);
                }
                // The version is stored before the file and the icons are written.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_PICKS_VERSION, newVersion).commit();
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new FileWriter(file));
                    bw.write(jsonStr);
                    bw.flush();
                } finally {
                    bw.close();
                }

                JSONArray ja = jsonObj.getJSONArray("picks");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject obj = ja.getJSONObject(i);
                    String icon = obj.optString("icon");
                    String pkgName = obj.optString("pkg_name");
                    // An is_icon_changed value of 1 makes downloadIcon replace an existing icon;
                    // missing fields give an empty icon URL, an empty package name or 0.
                    int isIconChanged = obj.optInt("is_icon_changed");
                    boolean update = isIconChanged == 1;
                    downloadIcon(icon, pkgName, update);
                }
                // Sent after every icon has been attempted, whether or not each download
                // succeeded.
                Intent i = new Intent("com.ol.launcher.ACTION_UPDATE_APP_PICKS");
                sendBroadcast(i);
            }
        } catch (Exception e) {
        }
    }
}
