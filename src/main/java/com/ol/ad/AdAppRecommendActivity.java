package com.ol.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.welrovan.folder.PageIndicator;
import com.welrovan.ol.R;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The recommendation screen ("app picks"): pages of offered apps. Opened for a locked pro feature,
 * it arms ProFeatureStore's pending unlock for that feature. It also opens offers for the drawer and
 * folder ad slots.
 */
public class AdAppRecommendActivity extends Activity {
    private static final String EXTRA_FEATURE_KEY = "feature_key";
    /** How long an offer's redirects may take before its store page is opened directly. */
    private static final long REDIRECT_TIMEOUT = 10000L;

    PageIndicator pageIndicator;
    int currentPage;

    /** Opens the screen for a locked feature and starts that feature's unlock window. */
    public static void start(Context context, String featureKey) {
        ProFeatureStore.saveUnlockKey(context, featureKey);
        ProFeatureStore.setUnlockTime(context);
        Intent intent = new Intent(context, AdAppRecommendActivity.class);
        intent.putExtra(EXTRA_FEATURE_KEY, featureKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_app_recommend);
        final String featureKey = getIntent().getStringExtra(EXTRA_FEATURE_KEY);
        ViewPager pager = (ViewPager) findViewById(R.id.recommend_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new SidebarSettingsUtil(AdAppRecommendActivity.this, position, featureKey).createView(container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        pageIndicator = (PageIndicator) findViewById(R.id.recommend_indicator);
        pageIndicator.setPageCount(pager.getAdapter().getCount());
        pageIndicator.selectPage(currentPage);
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /** The offers of the offer service's JSON array. */
    public static ArrayList<OfferItem> parseOffers(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<OfferItem> offers = new ArrayList<OfferItem>();
        for (int i = 0; i < array.length(); i++) {
            offers.add(new OfferItem(array.getJSONObject(i)));
        }
        return offers;
    }

    /** The offers kept on the device, for the toolbox folder's ad slots. */
    public static void loadLocalAds(Context context, ArrayList offers) throws JSONException {
        offers.addAll(parseOffers(MobiOfferService.getOfferJson(context)));
    }

    /** Opens an app pick's store page, its click parameter handed on as the referrer. */
    public static void openRecommendedApp(Activity activity, String launchSource, String clickUrl, String clickParam) {
        openUrl(activity, clickUrl, clickParam);
    }

    /** Opens an offer's URL, a non-empty referrer added to it. */
    public static void openUrl(Context context, String url, String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            url = url + (url.contains("?") ? "&" : "?") + "referrer=" + Uri.encode(referrer);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Follows the offer's click URL to its store page behind a progress dialog; cancelling the
     * dialog stops it, and past the timeout the offer's store page opens directly.
     */
    static void launchOffer(Activity activity, String url, String offerId) {
        OfferItem offer = findOffer(activity, offerId);
        String packageName = offer == null ? null : offer.packageName;
        String title = offer == null ? null : offer.title;
        ProgressDialog dialog = ProgressDialog.show(activity, title, activity.getString(R.string.ad_redirect_loading), true, true);
        Timer timer = new Timer();
        RedirectTask task = new RedirectTask(activity, dialog, timer, packageName, title);
        dialog.setOnCancelListener(new CancelListener(task));
        timer.schedule(new TimeoutLaunchTask(task, dialog, activity, packageName, title), REDIRECT_TIMEOUT);
        task.execute(url);
    }

    /** Opens the offered app's store page directly. */
    static void launchOffer(Context context, String packageName, String title) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        openUrl(context, "market://details?id=" + packageName, null);
    }

    private static OfferItem findOffer(Context context, String offerId) {
        try {
            for (OfferItem offer : MobiOfferService.getOffers(context)) {
                if (offerId.equals("" + offer.offerId)) {
                    return offer;
                }
            }
        } catch (JSONException e) {
        }
        return null;
    }
}
