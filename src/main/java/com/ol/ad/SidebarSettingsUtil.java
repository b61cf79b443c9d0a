package com.ol.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.batmobi.BatNativeAd;
import com.charging.model.ChargingChecker;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.facebook.ads.ai;
import com.facebook.ads.x;
import com.lib.facebookad.FacebookAdManager;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * One page of the recommendation screen: the list of offers that RecommendAdapter shows. Page 0
 * holds the offer service's app picks and the native ads, page 1 the charging offers; offers whose
 * app is installed are left out.
 */
public class SidebarSettingsUtil {
    List offers = new ArrayList();
    LayoutInflater inflater;
    Context context;
    BatNativeAd batAdManager;
    String launchSource;
    private final Activity activity;

    SidebarSettingsUtil(Activity activity, int page, String launchSource) {
        this.activity = activity;
        this.context = activity;
        this.launchSource = launchSource;
        batAdManager = new BatNativeAd(context);
        ArrayList<OfferItem> pageOffers = new ArrayList<OfferItem>();
        if (page == 0) {
            try {
                pageOffers.addAll(AdAppRecommendActivity.parseOffers(MobiOfferService.getOfferJson(context)));
            } catch (JSONException e) {
                com.b.a.b.a(context, e);
            }
            ai nativeAds = FacebookAdManager.getInstance(context).getAdsManager();
            for (int i = 0; i < nativeAds.a(); i++) {
                x ad = nativeAds.b();
                OfferItem row = new OfferItem();
                row.type = 3;
                row.title = ad.e();
                row.nativeAd = ad;
                pageOffers.add(row);
            }
        } else {
            pageOffers.addAll(ChargingChecker.getInstance(context).getOffers(false));
        }
        prepareOffers(context, pageOffers);
        offers = pageOffers;
    }

    Activity getActivity() {
        return activity;
    }

    /** The page's view: the list of its offers, or a note when there are none. */
    View createView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.ad_recommend_page, container, false);
        ListView list = (ListView) view.findViewById(R.id.recommend_list);
        list.setEmptyView(view.findViewById(R.id.recommend_empty));
        list.setAdapter(new RecommendAdapter(this, context));
        return view;
    }

    /** Leaves out the offers whose app is already installed. */
    static void prepareOffers(Context context, ArrayList offers) {
        PackageManager packageManager = context.getPackageManager();
        for (Iterator it = offers.iterator(); it.hasNext(); ) {
            String packageName = ((OfferItem) it.next()).packageName;
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            try {
                packageManager.getPackageInfo(packageName, 0);
                it.remove();
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: the offer stays
            }
        }
    }
}
