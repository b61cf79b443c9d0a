/*
 * Fetches a remote theme configuration in an IntentService and caches it as theme_config under the
 * theme storage path. requestUpdate sends the last stored version. onHandleIntent downloads the
 * config and skips the update when that version is current and the file exists. Otherwise it
 * stores the new version, sets the THEME_NEW flag in store_pref_file, writes the JSON and
 * broadcasts a refresh to the online theme view. readConfig and hasNewTheme read back the cached
 * file and the flag.
 */
package com.ol.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ol.launcher.theme.store.ThemeOnlineView;
import com.ol.launcher.util.HttpHelper;
import com.ol.launcher.util.IoUtil;
import com.ol.launcher.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public class ThemeConfigService extends IntentService {
	private static final String EXTRA_THEME_VERSION = "extra_theme_version";
	public static final String ACTION_GET_THEME_CONFIG = "com.ol.launcher.ACTION_GET_THEME_CONFIG";

	public ThemeConfigService() {
		super("ThemeConfigService");
	}

	/**
	 * Returns only the first line of the cached file, which holds the whole response when it has
	 * no line breaks; a missing file throws.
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
				IoUtil.closeQuietly(reader);
			}
		}
	}

	private static String getConfigPath() {
		return StoragePaths.themePath + "theme_config";
	}

	public static boolean hasNewTheme(Context context) {
		return context.getSharedPreferences("store_pref_file",
				Context.MODE_MULTI_PROCESS).getBoolean("THEME_NEW", false);
	}

	public static void requestUpdate(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		int version = pref.getInt(EXTRA_THEME_VERSION, 0);
		Intent intent = new Intent(context, ThemeConfigService.class);
		intent.setAction(ACTION_GET_THEME_CONFIG);
		intent.putExtra(EXTRA_THEME_VERSION, version);
		context.startService(intent);
	}

	/**
	 * Commits synchronously and then broadcasts, so receivers that call hasNewTheme read the new
	 * value.
	 */
	public static void setThemeNew(Context context, boolean isNew) {
		context.getSharedPreferences("store_pref_file",
				Context.MODE_MULTI_PROCESS).edit().putBoolean("THEME_NEW", isNew)
				.commit();
		context.sendBroadcast(new Intent("com.ol.launcher.ACTION_KK_THEME_ICON_CHANGE"));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_GET_THEME_CONFIG.equals(intent.getAction())) {
			return;
		}
		// Any failure, including a network or JSON error, ends the run without a refresh
		// broadcast.
		try {
			Bundle header = new Bundle();
			String jsonStr = HttpHelper.get(
					"https://onb9w37jw.bkt.clouddn.com/theme_cfg.txt", header);
			JSONObject jsonObj = new JSONObject(jsonStr);
			int version = jsonObj.getInt("config_version");
			String path = getConfigPath();
			File file = new File(path);
			// Any existing file counts as present, whatever its length.
			boolean exists = true;
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
				exists = false;
			}

			// Example: a stored version of 5 and a server version of 5 with the file present
			// returns here; a stored 5 and a server 6, or a file just created above, continue.
			if (intent.getIntExtra(EXTRA_THEME_VERSION, 0) >= version && exists) {
				return;
			}

			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_THEME_VERSION, version).commit();
			// Every applied update marks themes as new.
			setThemeNew(this, true);
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new FileWriter(file));
				bw.write(jsonStr);
				bw.flush();
			} finally {
				bw.close();
			}
			Intent i = new Intent();
			i.setAction(ThemeOnlineView.ACTION_REFRESH);
			getApplication().sendBroadcast(i);
		} catch (Exception e) {
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("Exception ");
			sBuilder.append(e);
		}
	}

}
