/*
 * Checks a remote wallpaper configuration in an IntentService and saves it when the server's
 * version is newer than the one stored in default preferences. requestUpdate passes the stored
 * version. onHandleIntent fetches the text, lets WallpaperConfigParser read its version and save
 * it, and broadcasts a refresh to the online wallpaper view.
 */
package com.ol.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ol.launcher.theme.store.WallpaperOnLineView;
import com.ol.launcher.theme.store.files.WallpaperConfigParser;
import com.ol.launcher.util.HttpHelper;

public class WpaperConfigService extends IntentService {
	private static final String EXTRA_WALLPAPER_VERSION = "extra_wallpaper_version";
	/**
	 * requestUpdate addresses the intent to this class explicitly, and onHandleIntent ignores any
	 * other action.
	 */
	public static final String ACTION_GET_THEME_CONFIG = "com.ol.launcher.ACTION_GET_THEME_CONFIG";

	public static void requestUpdate(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		int version = pref.getInt(EXTRA_WALLPAPER_VERSION, 0);
		Intent intent = new Intent(context, WpaperConfigService.class);
		intent.setAction(ACTION_GET_THEME_CONFIG);
		intent.putExtra(EXTRA_WALLPAPER_VERSION, version);
		context.startService(intent);
	}

	public WpaperConfigService() {
		super("WpaperConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_GET_THEME_CONFIG.equals(intent.getAction())) {
			return;
		}

		try {
			int curVersion = intent.getIntExtra(EXTRA_WALLPAPER_VERSION, 0);
			Bundle header = new Bundle();
			String jsonStr = HttpHelper.get(
					"https://onb9w37jw.bkt.clouddn.com/wallpaper_cfg.txt", header);
			// An empty response is ignored. No cached-file check is made, so only a strictly newer
			// version is saved.
			if (!TextUtils.isEmpty(jsonStr)) {
				int resVersion = WallpaperConfigParser.parseVersion(jsonStr);
				if (curVersion < resVersion) {
					// The version is stored before the config is saved.
					PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_WALLPAPER_VERSION, resVersion).commit();
					WallpaperConfigParser.saveConfig(jsonStr);
					Intent i = new Intent();
					i.setAction(WallpaperOnLineView.ACTION_REFRESH);
					getApplication().sendBroadcast(i);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
