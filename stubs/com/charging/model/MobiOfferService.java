package com.charging.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Stand-in for the charging library's offer service (outside code, replaced here). It fetches
 * nothing and holds no offers of its own: its offer list is the JSON array that a caller or a test
 * put in with {@link #putOfferJson}, kept in the library's preferences "mobi_offer". Clicks are
 * logged, not sent.
 */
public class MobiOfferService {
    private static final String TAG = "MobiOfferService";

    private MobiOfferService() {
    }

    /** Puts the offer list in: a JSON array of {pkg, title, desc, icon, click_url, type, id, ...}. */
    public static void putOfferJson(Context context, String json) {
        context.getSharedPreferences("mobi_offer", 0).edit().putString("offer_json", json).commit();
    }

    public static String getOfferJson(Context context) {
        return context.getSharedPreferences("mobi_offer", 0).getString("offer_json", "[]");
    }

    public static ArrayList<OfferItem> getOffers(Context context) throws JSONException {
        JSONArray array = new JSONArray(getOfferJson(context));
        ArrayList<OfferItem> offers = new ArrayList<OfferItem>();
        for (int i = 0; i < array.length(); i++) {
            offers.add(new OfferItem(array.getJSONObject(i)));
        }
        return offers;
    }

    /** Keeps the region that an offer's server named. */
    public static void saveRegion(Context context, String region) {
        context.getSharedPreferences("mobi_offer", 0).edit().putString("region", region).commit();
    }

    public static String buildYpClickUrl(Activity activity, String clickUrl, String tag) {
        return withTag(clickUrl, tag);
    }

    public static String buildMpClickUrl(Activity activity, String clickUrl, String tag) {
        return withTag(clickUrl, tag);
    }

    public static String buildPidClickUrl(Activity activity, String clickUrl, String tag) {
        return withTag(clickUrl, tag);
    }

    /** The click URL with the placement tag added as a query parameter. */
    private static String withTag(String clickUrl, String tag) {
        return clickUrl + (clickUrl.contains("?") ? "&" : "?") + "tag=" + Uri.encode(tag);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void logOfferClick(Context context, int offerId, String label) {
        Log.i(TAG, "click " + offerId + " " + label);
    }

    public static String getUserAgent(Context context) {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
