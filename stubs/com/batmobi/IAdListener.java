package com.batmobi;

/** Stand-in for the batmobi ad SDK's listener (outside code, replaced here): told how an ad load ended. */
public interface IAdListener {
    void onAdLoadFinish(Object ads);

    void onAdError(AdError error);

    void onAdClicked();

    void onAdClosed();

    void onAdShowed();
}
