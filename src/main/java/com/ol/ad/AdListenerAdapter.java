package com.ol.ad;

/**
 * Wraps an AdCallback so it can be registered on a native ad.
 */
public final class AdListenerAdapter implements com.facebook.ads.h {

    private AdCallback listener;

    public AdListenerAdapter(AdCallback listener) {
        this.listener = listener;
    }
}
