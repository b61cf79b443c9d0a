package com.welrovan.folder;

import android.graphics.Bitmap;

import com.a.a.bg;
import com.batmobi.Ad;
import com.facebook.ads.x;

/**
 * A drawer ad slot: one offer or native ad, with the icon that the image loader hands it.
 */
public class DrawerAdItem implements bg {
    public Bitmap iconBitmap;
    public String title;
    public String packageName;
    public String clickUrl;
    public String clickParam;
    public String sourceTag;
    public String offerId;
    /** 102 native ad, 103 batmobi ad, 104 and 107 network offers, 105 other offers. */
    public int adType;
    public Ad batAd;
    public x nativeAd;

    @Override
    public void a() {
    }

    @Override
    public void a(Bitmap bitmap) {
        iconBitmap = bitmap;
    }
}
