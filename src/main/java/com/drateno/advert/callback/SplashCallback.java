package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * What happens to a shown splash ad.
 */
public interface SplashCallback {
    /**
     * Called as soon as the show request has been handed to the network.
     */
    void onSplashShow();

    void onSplashShowFailed(AdErrorCode errorCode);

    void onSplashClicked();

    void onSplashClosed();
}
