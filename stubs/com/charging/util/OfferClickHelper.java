package com.charging.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the charging library's offer click helper (outside code, replaced here): opens the offer's click URL. */
public class OfferClickHelper {
    private OfferClickHelper() {
    }

    public static void handleClick(Activity activity, String url, String offerId, String extra, String userAgent, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
