package com.ol.ad;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdManager;
import com.welrovan.folder.DrawerAdItem;

import java.util.ArrayList;

/**
 * Singleton that keeps one native ad load and starts a new one when the ad is stale, failed or
 * timed out.
 */
public class FbAdManager {
    public final static String TAG = FbAdManager.class.getName();

    /**
     * Number of ads requested per load.
     */
    private static int adCount = 2;

    private static String placementId;
    private static FbAdManager instance;
    private com.facebook.ads.ai nativeAd;
    Context context;
    int state = AdLoadState.IDLE;
    private TimeoutHandler handler;
    private final int timeoutWhat = 1001;

    private FbAdManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.handler = new TimeoutHandler(this);
        setPlacementId(ChargingVersionService.getFbPlacementId(context));
        adCount = 2;
        requestAd();
    }

    public static ArrayList fetchAds(Context newContext) {
        ArrayList ads = new ArrayList();
        com.facebook.ads.ai nativeAd;

        // Any provider value other than "0" uses the shared FacebookAdManager. "0" uses this
        // class's own loader.
        if (!TextUtils.equals("0", ChargingVersionService.getFbAdProvider(newContext))) {
            nativeAd = FacebookAdManager.getInstance(newContext).getAdsManager();
        } else {
            nativeAd = getInstance(newContext).getNativeAd();
        }

        if (nativeAd != null && nativeAd.a() > 0) {
            int index = 0;

            // At most two ads are taken, and ads without an icon bitmap are dropped.
            while (index < nativeAd.a() && index < 2) {
                com.facebook.ads.x ad = nativeAd.b();
                if (ad != null) {
                    DrawerAdItem item = new DrawerAdItem();

                    com.a.a.aj.a(newContext).a(ad.c().a()).a(item);

                    if (item.iconBitmap != null) {
                        item.title = ad.e();

                        item.adType = 102;
                        item.nativeAd = ad;
                        ads.add(item);
                    }
                }

                ++index;
            }
        }
        return ads;
    }

    /**
     * "-1" selects the fixed "FB_PLACEMENT_ID" value. "0" leaves the current id unchanged.
     */
    public static void setPlacementId(String placementId) {
        if (TextUtils.equals(placementId, "-1")) {
            FbAdManager.placementId = "FB_PLACEMENT_ID";
        } else if (!TextUtils.equals(placementId, "0")) {
            FbAdManager.placementId = placementId;
        }
    }

    /**
     * The first call creates the instance, and its constructor starts a load.
     */
    public static FbAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new FbAdManager(context);
        }
        return instance;
    }

    public static ArrayList emptyList() {
        return new ArrayList();
    }

    private void requestAd() {
        if (!ChargingVersionService.isFbAdEnabled(context)) {
            return;
        }
        // A load that is running or finished is not restarted. An empty placement id means no
        // request is made.
        if (state != AdLoadState.LOADED && state != AdLoadState.LOADING && !TextUtils.isEmpty(placementId)) {
            FbAdListener listener = new FbAdListener(this);
            nativeAd = new com.facebook.ads.ai(context, placementId, adCount);
            nativeAd.a(listener);
            state = AdLoadState.LOADING;
            nativeAd.a(com.facebook.ads.ab.e);
            // Give up on the pending load after five minutes.
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = timeoutWhat;
                handler.sendMessageDelayed(message, 300000L);
            }
        }
    }

    public final com.facebook.ads.ai getNativeAd() {
        // Idle or failed: a load is started and null is returned at once, so ads show up only on a
        // later call.
        if (state == AdLoadState.IDLE || state == AdLoadState.FAILED) {
            requestAd();
            return null;
        } else if (state == AdLoadState.LOADED) {
            com.facebook.ads.ai adInstance = this.nativeAd;
            long lastSuccessTime = this.context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).getLong("pref_fb_ad_recent_suc_time", -1L);

            int timeout = ChargingVersionService.getFbAdRefreshMinutes(this.context);

            // Reload once the last successful load is older than the refresh interval.
            boolean needChange = lastSuccessTime < 0L || System.currentTimeMillis() - lastSuccessTime > timeout * 60 * 1000;
            if (needChange) {
                state = AdLoadState.IDLE;
                requestAd();
            }
            // The current ad is still returned while the reload runs.
            return adInstance;
        } else {
            return null;
        }
    }
}
