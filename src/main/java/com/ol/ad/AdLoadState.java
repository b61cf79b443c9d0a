package com.ol.ad;

/**
 * States of a native ad load in FbAdManager.
 */
final class AdLoadState {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int FAILED = 3;

    private AdLoadState() {
    }
}
