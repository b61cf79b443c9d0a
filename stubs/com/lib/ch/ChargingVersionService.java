package com.lib.ch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the charging library's remote config (outside code, replaced here). Nothing is
 * fetched: each value is read from the library's preferences file "charging_version_name", where
 * only a caller or a test puts one, else the default. Ad-free always answers no; the pro and
 * video-pro offers answer no unless a test put them in.
 */
public class ChargingVersionService {
    private ChargingVersionService() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
    }

    public static boolean isAppOfferEnabled(Context context) {
        return prefs(context).getBoolean("app_offer_enabled", true);
    }

    /** How many offers of each source the drawer may take. */
    public static int getDrawerAdLimit(Context context) {
        return prefs(context).getInt("drawer_ad_limit", 2);
    }

    /** "-1" asks for the fixed placement id, "0" keeps the current one. */
    public static String getFbPlacementId(Context context) {
        return prefs(context).getString("fb_placement_id", "-1");
    }

    /** "0" makes the app load its own native ads; anything else uses the shared library. */
    public static String getFbAdProvider(Context context) {
        return prefs(context).getString("fb_ad_provider", "1");
    }

    public static boolean isFbAdEnabled(Context context) {
        return prefs(context).getBoolean("fb_ad_enabled", true);
    }

    public static int getFbAdRefreshMinutes(Context context) {
        return prefs(context).getInt("fb_ad_refresh_minutes", 30);
    }

    public static String getRewardZoneId(Context context) {
        return prefs(context).getString("reward_zone_id", "");
    }

    /** Never ad-free. */
    public static boolean isAdFree(Context context) {
        return false;
    }

    /** Whether the install-an-offer route to pro features is offered. */
    public static boolean isProVersion(Context context) {
        return prefs(context).getBoolean("pro_version", false);
    }

    /** Whether the rewarded-video route to pro features is offered. */
    public static boolean isVideoProVersion(Context context) {
        return prefs(context).getBoolean("video_pro_version", false);
    }
}
