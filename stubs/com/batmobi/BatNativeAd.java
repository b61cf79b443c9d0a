package com.batmobi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the batmobi ad SDK's native ad placement (outside code, replaced here). It holds no
 * ads of its own: only those a caller or a test added. Showing one sends no impression anywhere;
 * clicking one opens its target.
 */
public class BatNativeAd {
    private final Context context;
    private final List<Ad> ads = new ArrayList<Ad>();

    public BatNativeAd(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Puts an ad into this placement. */
    public void add(Ad ad) {
        ads.add(ad);
    }

    public List<Ad> getAds() {
        return ads;
    }

    /** Nothing is reported: the stand-in has no ad network to tell. */
    public void show(Ad ad) {
    }

    public void clickAd(Ad ad) {
        if (ad == null || ad.clickUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
