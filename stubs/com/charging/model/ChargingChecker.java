package com.charging.model;

import android.content.Context;

import com.batmobi.Ad;
import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the charging library's offer checker (outside code, replaced here): one per
 * application. It holds no offers or ads of its own: its offer list and its game-folder and toolbox
 * placements hold only what a caller or a test added.
 */
public class ChargingChecker {
    private static ChargingChecker instance;
    private final Context context;
    private final ArrayList<OfferItem> offers = new ArrayList<OfferItem>();
    private final BatNativeAd gameFolderAd;
    private final BatNativeAd toolboxAd;

    private ChargingChecker(Context context) {
        this.context = context;
        gameFolderAd = new BatNativeAd(context);
        toolboxAd = new BatNativeAd(context);
    }

    /** One checker per application; a new application gets a new one. */
    public static synchronized ChargingChecker getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ChargingChecker(app);
        }
        return instance;
    }

    /** The held offers (the list itself; a caller adds to it). Nothing is fetched on refresh. */
    public ArrayList<OfferItem> getOffers(boolean refresh) {
        return offers;
    }

    /** The offers whose package is not among the excluded ones (all of them for null). */
    public static ArrayList<OfferItem> filterOffers(ArrayList<OfferItem> offers, Collection<String> excluded) {
        ArrayList<OfferItem> result = new ArrayList<OfferItem>();
        for (OfferItem offer : offers) {
            if (excluded == null || !excluded.contains(offer.packageName)) {
                result.add(offer);
            }
        }
        return result;
    }

    /** Whether the package is one of the held offers. */
    public static boolean check(Context context, String packageName) {
        for (OfferItem offer : getInstance(context).offers) {
            if (packageName.equals(offer.packageName)) {
                return true;
            }
        }
        return false;
    }

    public BatNativeAd getGameFolderAd() {
        return gameFolderAd;
    }

    public BatNativeAd getToolboxAd() {
        return toolboxAd;
    }

    public void loadGameFolderAd(IAdListener listener) {
        load(gameFolderAd, listener);
    }

    public void loadToolboxAd(IAdListener listener) {
        load(toolboxAd, listener);
    }

    private static void load(BatNativeAd placement, IAdListener listener) {
        if (placement.getAds().isEmpty()) {
            listener.onAdError(new AdError("No fill"));
        } else {
            listener.onAdLoadFinish(placement);
        }
    }

    public static void fillGameAds(BatNativeAd placement, ArrayList offers) {
        fill(placement, offers);
    }

    public static void fillToolboxAds(BatNativeAd placement, ArrayList offers) {
        fill(placement, offers);
    }

    /** Adds an offer for each ad that the placement holds. */
    private static void fill(BatNativeAd placement, ArrayList offers) {
        if (placement == null) {
            return;
        }
        for (Ad ad : placement.getAds()) {
            OfferItem offer = new OfferItem();
            offer.title = ad.title;
            offer.iconUrl = ad.iconUrl;
            offer.clickUrl = ad.clickUrl;
            offer.packageName = ad.packageName;
            offer.batAd = ad;
            offers.add(offer);
        }
    }
}
