package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * What happens to a shown interstitial ad.
 */
public interface InterstitialCallback {
    /**
     * Called as soon as the show request has been handed to the network.
     */
    void onInterstitialShowSucceeded();

    void onInterstitialShowFailed(AdErrorCode errorCode);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
