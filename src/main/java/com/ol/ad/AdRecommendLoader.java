package com.ol.ad;

import android.content.Context;
import android.text.TextUtils;

import com.charging.model.ChargingChecker;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.lib.ch.ChargingVersionService;
import com.welrovan.folder.DrawerAdItem;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

/**
 * Builds the drawer's ad list from charging offers and, when enabled, from app offers.
 */
public class AdRecommendLoader {
    private static final String TAG = AdRecommendLoader.class.getName();

    public static final ArrayList loadRecommendations(Context context) {
        ArrayList result = new ArrayList();

        ChargingChecker.getInstance(context).getOffers(true);

        ArrayList offers = ChargingChecker.filterOffers(ChargingChecker.getInstance(context).getOffers(false), null);

        ArrayList appOffers = new ArrayList<OfferItem>();

        if (ChargingVersionService.isAppOfferEnabled(context)) {
            try {
                appOffers = AdAppRecommendActivity.parseOffers(MobiOfferService.getOfferJson(context));
            } catch (JSONException e) {
                com.b.a.b.a(context, e);
            }
        }

        ArrayList adOffers = new ArrayList<OfferItem>();

        // The cap applies to each source separately, so up to twice the cap is collected. For
        // example, a cap of 3 with 5 and 4 offers gives 6.
        int adCap = ChargingVersionService.getDrawerAdLimit(context);
        adOffers.addAll(offers.subList(0, Math.min(adCap, offers.size())));
        adOffers.addAll(appOffers.subList(0, Math.min(adCap, appOffers.size())));

        // A failure here is reported, and the list is still used as it is.
        try {
            SidebarSettingsUtil.prepareOffers(context, adOffers);
        } catch (Exception e) {
            com.b.a.b.a(context, e);
        }

        // Shuffled so that different offers can take the two slots on each load.
        Collections.shuffle(adOffers);

        // Keep at most two offers whose icon is already available.
        for (int index = 0; result.size() < 2 && index < adOffers.size(); ++index) {
            OfferItem offer = (OfferItem) adOffers.get(index);
            DrawerAdItem item = new DrawerAdItem();
            if (TextUtils.isEmpty(offer.iconUrl)) {
                com.b.a.b.a(context, "Drawer Bat iconUrl == null");
            } else {
                // Offers that still have no icon bitmap after this call are skipped, so the result
                // may hold fewer than two items.
                com.a.a.aj.a(context).a(offer.iconUrl).a(item);
            }

            if (item.iconBitmap != null) {
                item.title = offer.title;
                item.batAd = offer.batAd;
                // A batAd takes precedence over the offer type when the ad type is chosen.
                if (item.batAd != null) {
                    item.adType = 103;
                } else if (offer.type == 6) {
                    item.adType = 104;
                } else if (offer.type == 8) {
                    item.adType = 107;
                    item.sourceTag = offer.sourceTag;
                } else {
                    item.adType = 105;
                }

                item.packageName = offer.packageName;
                item.clickUrl = offer.clickUrl;
                item.clickParam = offer.clickParam;

                item.offerId = "" + offer.offerId;
                result.add(item);
            }
        }

        return result;
    }
}
