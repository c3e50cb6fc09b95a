package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * What happens to a shown video ad.
 */
public interface VideoCallback {
    void onVideoShow();

    void onVideoShowFailed(AdErrorCode errorCode);

    void onVideoClicked();

    /**
     * isReward is true only when the video played its whole length.
     */
    void onVideoClosed(boolean isReward);
}
