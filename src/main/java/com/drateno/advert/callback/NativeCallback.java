package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * What happens to a shown native ad.
 */
public interface NativeCallback {
    void onNativeShow();

    void onNativeShowFailed(AdErrorCode errorCode);

    void onNativeClicked();

    /**
     * Called after the native view has already been removed from the window.
     */
    void onNativeClosed();
}
