package com.ol.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.al;

/**
 * Load callbacks for FbAdManager. They move its state to LOADED or FAILED.
 */
final class FbAdListener implements al {
    final FbAdManager manager;

    FbAdListener(FbAdManager manager) {
        this.manager = manager;
    }

    // Ads loaded: remember when the last successful load happened.
    @Override
    public final void a() {
        manager.state = AdLoadState.LOADED;
        SharedPreferences.Editor editor = manager.context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit();
        // FbAdManager.getNativeAd reads this time to decide when to reload. The preference file is
        // opened for multiple processes.
        editor.putLong("pref_fb_ad_recent_suc_time", System.currentTimeMillis()).apply();
    }

    @Override
    public final void a(com.facebook.ads.g error) {
        Log.e(FbAdManager.TAG, "onAdError Recent " + error.b());

        // FAILED makes the next getNativeAd call start a new request.
        manager.state = AdLoadState.FAILED;
    }
}
