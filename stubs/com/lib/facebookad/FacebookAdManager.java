package com.lib.facebookad;

import android.content.Context;

import com.facebook.ads.ab;
import com.facebook.ads.ai;
import com.lib.ch.ChargingVersionService;

/**
 * Stand-in for the shared Facebook native-ads library (outside code, replaced here): one native ads
 * manager per application, for the placement that the remote config names. It holds no ads of its
 * own; its manager serves only what a caller or a test added.
 */
public class FacebookAdManager {
    private static FacebookAdManager instance;
    private final Context context;
    private final ai adsManager;

    private FacebookAdManager(Context context) {
        this.context = context;
        adsManager = new ai(context, ChargingVersionService.getFbPlacementId(context), 2);
    }

    /** One manager per application; a new application gets a new one. */
    public static synchronized FacebookAdManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FacebookAdManager(app);
        }
        return instance;
    }

    /** The manager, loaded afresh with what it holds. */
    public ai getAdsManager() {
        adsManager.a(ab.e);
        return adsManager;
    }
}
