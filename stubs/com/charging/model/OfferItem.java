package com.charging.model;

import com.batmobi.Ad;
import com.facebook.ads.x;

import org.json.JSONObject;

/**
 * Stand-in for the charging library's offer (outside code, replaced here): one app offer as the offer
 * service's JSON or a caller gave it.
 */
public class OfferItem {
    public String packageName;
    public String title;
    public String description;
    public String iconUrl;
    public String iconPath;
    public String clickUrl;
    public String clickParam;
    public String sourceTag = "";
    /** How a tap opens the offer: 0 app pick, 1 batmobi ad, 3 native ad row, 6/7/8 offer networks. */
    public int type;
    /** 1 for a native ad. */
    public int adType;
    public int offerId;
    public Ad batAd;
    public x nativeAd;

    public OfferItem() {
    }

    /** An offer from one entry of the offer service's JSON. */
    public OfferItem(JSONObject json) {
        packageName = json.optString("pkg");
        title = json.optString("title");
        description = json.optString("desc");
        iconUrl = json.optString("icon", null);
        iconPath = json.optString("icon_path", null);
        clickUrl = json.optString("click_url");
        clickParam = json.optString("click_param");
        sourceTag = json.optString("source");
        type = json.optInt("type");
        offerId = json.optInt("id");
    }
}
