package com.ol.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.x;
import com.welrovan.ol.R;

/**
 * A row of the recommendation list that shows a native ad: its icon, its title and an "Ad" mark.
 */
public class FacebookAdRecommendView extends LinearLayout {
    private x ad;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAd(x nativeAd) {
        ad = nativeAd;
    }

    /** Shows the bound ad's title and icon. */
    public void refreshViews() {
        ((TextView) findViewById(R.id.fb_ad_title)).setText(ad.e());
        ImageView icon = (ImageView) findViewById(R.id.fb_ad_icon);
        if (!TextUtils.isEmpty(ad.c().a())) {
            com.a.a.aj.a(getContext()).a(ad.c().a()).a(R.mipmap.ic_launcher_application).a(icon);
        }
    }

    /** Marks the row as an ad and shows it. */
    public void showAd() {
        findViewById(R.id.fb_ad_mark).setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }
}
