package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * What happens to a shown banner ad.
 */
public interface BannerCallback {
    /**
     * Called after the show request reaches the network, before any click or close.
     */
    void onBannerShow();

    /**
     * Called instead of onBannerShow, with the reason, when showBanner cannot place a banner.
     */
    void onBannerShowFailed(AdErrorCode errorCode);

    void onBannerClicked();

    void onBannerClosed();
}
