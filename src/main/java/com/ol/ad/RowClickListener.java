package com.ol.ad;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.charging.util.OfferClickHelper;
import com.ol.async.InstallStatsDb;
import com.ol.async.StatsReporter;

/**
 * Handles taps on offer rows and dispatches by offer type.
 */
final class RowClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;

    RowClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The item comes from the holder in the view tag, so it matches the tapped row even after
        // recycling.
        final OfferItem offerItem = ((RecommendViewHolder) view.getTag()).item;
        // Every click is recorded before dispatch, whatever the type.
        InstallStatsDb.getInstance(adapter.owner.context).recordInstall(offerItem.packageName, 0);
        String clickUrl = offerItem.clickUrl;
        String clickParam = offerItem.clickParam;
        switch (offerItem.type) {
            case 0:
                AdAppRecommendActivity.openRecommendedApp(adapter.owner.getActivity(), adapter.owner.launchSource, clickUrl, clickParam);
                break;
            case 1:
                if (adapter.owner.batAdManager != null && offerItem.batAd != null) {
                    adapter.owner.batAdManager.clickAd(offerItem.batAd);
                }
                break;
            case 6: {
                // The URL is built before the activity null check, and the click is logged even
                // when no activity is attached.
                String url = MobiOfferService.buildYpClickUrl(adapter.owner.getActivity(), offerItem.clickUrl, "ypidxop");
                if (adapter.owner.getActivity() != null) {
                    AdAppRecommendActivity.launchOffer(adapter.owner.getActivity(), url, "" + offerItem.offerId);
                }
                // The log suffix tells whether the link still needs redirects or already points to
                // the Play Store.
                if (!offerItem.clickUrl.contains("play.google.com") && !offerItem.clickUrl.startsWith("market://")) {
                    MobiOfferService.logOfferClick(adapter.owner.context, offerItem.offerId, "ypidxop" + "_real_need_302");
                } else {
                    MobiOfferService.logOfferClick(adapter.owner.context, offerItem.offerId, "ypidxop" + "_real_direct_gp");
                }
                break;
            }
            case 7: {
                String url = MobiOfferService.buildMpClickUrl(adapter.owner.getActivity(), offerItem.clickUrl, "mpidxop");
                MobiOfferService.openUrl(adapter.owner.context, url);
                MobiOfferService.logOfferClick(adapter.owner.context, offerItem.offerId, "mpidxop");
                break;
            }
            case 8: {
                String url = MobiOfferService.buildPidClickUrl(adapter.owner.getActivity(), offerItem.clickUrl, "pidxop");
                if (adapter.owner.getActivity() != null) {
                    OfferClickHelper.handleClick(adapter.owner.getActivity(), url, "" + offerItem.offerId, "", MobiOfferService.getUserAgent(adapter.owner.getActivity()), offerItem.packageName);
                }
                if (!offerItem.clickUrl.contains("play.google.com") && !offerItem.clickUrl.startsWith("market://")) {
                    // For type 8, the offer's source tag prefixes the log label.
                    MobiOfferService.logOfferClick(adapter.owner.context, offerItem.offerId, offerItem.sourceTag + "pidxop" + "_real_need_302");
                } else {
                    MobiOfferService.logOfferClick(adapter.owner.context, offerItem.offerId, offerItem.sourceTag + "pidxop" + "_real_direct_gp");
                }
                break;
            }
            default:
                break;
        }

        // Only types 0 and 1 report a stats event. Types without a case only record the install.
        if (offerItem.type == 0) {
            StatsReporter.reportEvent(adapter.owner.context, "click_app_picks_kk");
        } else if (offerItem.type == 1) {
            StatsReporter.reportEvent(adapter.owner.context, "click_app_picks_bat_ad");
        }
    }
}
