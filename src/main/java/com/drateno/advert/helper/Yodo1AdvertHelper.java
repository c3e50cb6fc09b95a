/*
 * Wraps AdNetwork for five kinds of ad behind one shared instance. init starts the HTTP manager
 * and online config, then asks AdNetwork to load each kind. Each show method runs checkShow first;
 * on a failure it reports the error through its callback and returns, otherwise it shows the ad
 * and forwards the network listener's click and close events to the callback. Interstitial, video
 * and splash request a new load of their kind when closed. Banner and native ads are views added
 * to the activity's content and held in fields, so later calls can hide, move or remove them.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adnetwork.standin.AdNetwork;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.entity.BannerAlign;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.onlineconfig.Yodo1OnlineConfigListener;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1OperatorUtils;
import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * The logic behind Yodo1Advert: loads each kind of ad from the ad network, shows it, places
 * banners and native ads in the activity's window, and reports through the callbacks. Every call
 * runs on the main thread.
 */
public class Yodo1AdvertHelper {
    private static final String TAG = "[Yodo1AdvertHelper] ";
    /**
     * The kinds init loads, in this order.
     */
    private static final int[] KINDS = {AdNetwork.BANNER, AdNetwork.INTERSTITIAL, AdNetwork.VIDEO, AdNetwork.NATIVE, AdNetwork.SPLASH};
    /**
     * Created on the first getInstance and shared by every caller afterwards.
     */
    private static Yodo1AdvertHelper instance;

    /**
     * Set only by init and never cleared; until then checkShow returns ADVERT_ERROR_NO_ADLIST and
     * the IsLoaded methods return false.
     */
    private boolean initialized = false;
    /**
     * Flags from BannerAlign that bannerParams turns into a Gravity, so by default the banner sits
     * at the bottom centre.
     */
    private int bannerAlign = BannerAlign.Bottom | BannerAlign.HorizontalCenter;
    /**
     * The banner added to the activity; it is kept while hidden, and is null before the first
     * successful showBanner and after removeBanner.
     */
    private View bannerView;
    /**
     * Callback of the latest successful showBanner; the banner's listener reads this field, so
     * clicks and close go to whoever showed the banner last.
     */
    private BannerCallback bannerCallback;
    /**
     * At most one native view is held, because showNativeAd removes the previous one before it
     * adds another.
     */
    private View nativeView;

    /**
     * synchronized so two threads calling it first cannot each create a helper.
     */
    public static synchronized Yodo1AdvertHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1AdvertHelper();
        }
        return instance;
    }

    /**
     * Starts the HTTP manager and the online config with this activity and app key, then loads
     * every kind of ad.
     */
    public void init(Activity activity, String appKey) {
        YLog.i(TAG + "init, appKey: " + appKey);
        Yodo1HttpManage.getInstance().initHttp(activity);
        Yodo1OnlineConfig onlineConfig = Yodo1OnlineConfig.getInstance();
        onlineConfig.init(activity, appKey);
        onlineConfig.initConfig(activity);
        // The listener only logs the fetch result; nothing below depends on it.
        onlineConfig.getOnlineConfig(new Yodo1OnlineConfigListener() {
            @Override
            public void getDataFinish(int error_code, String data) {
                YLog.d(TAG + "online config fetched, error_code: " + error_code + ", data: " + data);
            }
        });
        // Set even when load skips kinds on mobile data, so a show of a skipped kind later fails
        // with ADVERT_ERROR_LOADED_FAILED rather than NO_ADLIST.
        initialized = true;
        for (int kind : KINDS) {
            load(activity, kind);
        }
    }

    public void setPrivacy(Yodo1Privacy privacy) {
        // Passes consent, age restriction and do-not-sell straight to AdNetwork; it does not
        // depend on init.
        AdNetwork.setPrivacy(privacy.isHasUserConsent(), privacy.isAgeRestrictedUser(), privacy.isDoNotSell());
    }

    /**
     * Loads one kind, unless the device is on mobile data and Yodo1Advert.loadAdForTypeMobile is
     * false.
     */
    private void load(Context context, int kind) {
        String networkType = Yodo1OperatorUtils.getNetWorkType(context);
        // Only these three types count as mobile data; any other type loads. For example "3g" with
        // loadAdForTypeMobile false only logs and skips the load.
        boolean mobile = "2g".equals(networkType) || "3g".equals(networkType) || "wap".equals(networkType);
        if (mobile && !Yodo1Advert.loadAdForTypeMobile) {
            YLog.d(TAG + "No ad is loaded on mobile data, kind: " + kind);
            return;
        }
        AdNetwork.load(kind);
    }

    /**
     * Why an ad of this kind cannot be shown now, or null when it can.
     */
    private AdErrorCode checkShow(Activity activity, int kind, String placementId) {
        AdErrorCode error = null;
        // The checks run in this order and the first failure decides the error: before init every
        // show fails with NO_ADLIST, even for an unknown placement.
        if (!initialized) {
            error = AdErrorCode.ADVERT_ERROR_NO_ADLIST;
        } else if (!AdNetwork.hasPlacement(placementId)) {
            error = AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT;
        } else if ("NETWORKTYPE_INVALID".equals(Yodo1OperatorUtils.getNetWorkType(activity))) {
            error = AdErrorCode.ADVERT_ERROR_NETWORK;
        } else if (!AdNetwork.isLoaded(kind)) {
            error = AdErrorCode.ADVERT_ERROR_LOADED_FAILED;
        }
        if (error != null) {
            YLog.i(TAG + "The ad cannot be shown, kind: " + kind + ", placementId: " + placementId + ", error: " + error);
        }
        return error;
    }

    public boolean interstitialAdIsLoaded(Activity activity) {
        // Unlike checkShow, this looks at neither placement nor network type.
        return initialized && AdNetwork.isLoaded(AdNetwork.INTERSTITIAL);
    }

    public boolean showInterstitialAd(final Activity activity, String placementId, final InterstitialCallback callback) {
        AdErrorCode error = checkShow(activity, AdNetwork.INTERSTITIAL, placementId);
        if (error != null) {
            // A failed check is reported both through the callback and the return value, and
            // nothing is shown.
            callback.onInterstitialShowFailed(error);
            return false;
        }
        AdNetwork.showFullScreen(activity, AdNetwork.INTERSTITIAL, new AdNetwork.Listener() {
            @Override
            public void onClick() {
                callback.onInterstitialClicked();
            }

            @Override
            public void onClose(boolean rewarded) {
                // Reloads after each close so a later show can find a loaded ad; load's
                // mobile-data rule still applies.
                callback.onInterstitialClosed();
                load(activity, AdNetwork.INTERSTITIAL);
            }
        });
        // Reported as soon as showFullScreen returns, before any click or close event.
        callback.onInterstitialShowSucceeded();
        return true;
    }

    public boolean videoAdIsLoaded(Activity activity) {
        return initialized && AdNetwork.isLoaded(AdNetwork.VIDEO);
    }

    public boolean showVideoAd(final Activity activity, String placementId, final VideoCallback callback) {
        AdErrorCode error = checkShow(activity, AdNetwork.VIDEO, placementId);
        if (error != null) {
            callback.onVideoShowFailed(error);
            return false;
        }
        AdNetwork.showFullScreen(activity, AdNetwork.VIDEO, new AdNetwork.Listener() {
            @Override
            public void onClick() {
                callback.onVideoClicked();
            }

            @Override
            public void onClose(boolean rewarded) {
                // rewarded is passed on as AdNetwork gives it; the interstitial and splash
                // listeners drop it.
                callback.onVideoClosed(rewarded);
                load(activity, AdNetwork.VIDEO);
            }
        });
        callback.onVideoShow();
        return true;
    }

    public boolean showSplashAd(final Activity activity, final SplashCallback callback) {
        // Splash takes no placement argument and is checked against the placement "default".
        AdErrorCode error = checkShow(activity, AdNetwork.SPLASH, "default");
        if (error != null) {
            callback.onSplashShowFailed(error);
            return false;
        }
        AdNetwork.showFullScreen(activity, AdNetwork.SPLASH, new AdNetwork.Listener() {
            @Override
            public void onClick() {
                callback.onSplashClicked();
            }

            @Override
            public void onClose(boolean rewarded) {
                callback.onSplashClosed();
                load(activity, AdNetwork.SPLASH);
            }
        });
        callback.onSplashShow();
        return true;
    }

    public boolean nativeAdIsLoaded(Activity activity) {
        return initialized && AdNetwork.isLoaded(AdNetwork.NATIVE);
    }

    /**
     * Places the native ad, pw by ph pixels, at px, py in the activity's content.
     */
    public boolean showNativeAd(final Activity activity, String placementId, float px, float py, float pw, float ph,
                                final NativeCallback callback) {
        AdErrorCode error = checkShow(activity, AdNetwork.NATIVE, placementId);
        if (error != null) {
            callback.onNativeShowFailed(error);
            return false;
        }
        // Removing first keeps a single native view in the content.
        removeNativeAd(activity);
        // The float values are cut toward zero, measured from the content's top-left: px 10.7 and
        // pw 300.9 give a left margin of 10 and a width of 300.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) pw, (int) ph, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = (int) px;
        params.topMargin = (int) py;
        nativeView = AdNetwork.createAdView(activity, AdNetwork.NATIVE, new AdNetwork.Listener() {
            @Override
            public void onClick() {
                callback.onNativeClicked();
            }

            @Override
            public void onClose(boolean rewarded) {
                // The view is removed before onNativeClosed runs, so nativeView is already null
                // when the callback sees it.
                removeNativeAd(activity);
                callback.onNativeClosed();
            }
        });
        // addContentView lays the view over the activity's existing content.
        activity.addContentView(nativeView, params);
        callback.onNativeShow();
        return true;
    }

    public void removeNativeAd(Activity activity) {
        if (nativeView != null) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            nativeView = null;
        }
    }

    public void SetBannerAlign(Activity activity, int align) {
        setBannerAlign(activity, align);
    }

    /**
     * align is made of BannerAlign's flags; a banner already placed moves at once.
     */
    public void setBannerAlign(Activity activity, int align) {
        // The flags are kept even when no banner exists, so the next banner placed uses them.
        bannerAlign = align;
        if (bannerView != null) {
            bannerView.setLayoutParams(bannerParams(activity));
        }
    }

    private FrameLayout.LayoutParams bannerParams(Context context) {
        int gravity = 0;
        if ((bannerAlign & BannerAlign.Left) != 0) gravity |= Gravity.LEFT;
        if ((bannerAlign & BannerAlign.HorizontalCenter) != 0) gravity |= Gravity.CENTER_HORIZONTAL;
        if ((bannerAlign & BannerAlign.Right) != 0) gravity |= Gravity.RIGHT;
        if ((bannerAlign & BannerAlign.Top) != 0) gravity |= Gravity.TOP;
        if ((bannerAlign & BannerAlign.VerticalCenter) != 0) gravity |= Gravity.CENTER_VERTICAL;
        if ((bannerAlign & BannerAlign.Bottom) != 0) gravity |= Gravity.BOTTOM;
        float density = context.getResources().getDisplayMetrics().density;
        // 320 by 50 density-independent pixels converted to pixels: at density 2.0 the banner is
        // 640 by 100. The flags are ORed without checks, so two horizontal flags both reach the
        // Gravity.
        return new FrameLayout.LayoutParams((int) (320 * density), (int) (50 * density), gravity);
    }

    public void ShowBanner(Activity activity, BannerCallback callback) {
        // Uses the placement "default", as the splash does.
        showBanner(activity, "default", callback);
    }

    /**
     * Places the banner where the align flags say; a hidden banner comes back.
     */
    public void showBanner(final Activity activity, String placementId, BannerCallback callback) {
        AdErrorCode error = checkShow(activity, AdNetwork.BANNER, placementId);
        if (error != null) {
            callback.onBannerShowFailed(error);
            return;
        }
        // Stored before the view is created so its listener has a callback to read.
        bannerCallback = callback;
        // A banner already placed is reused and only made visible again; the listener created on
        // its first show stays.
        if (bannerView == null) {
            bannerView = AdNetwork.createAdView(activity, AdNetwork.BANNER, new AdNetwork.Listener() {
                @Override
                public void onClick() {
                    bannerCallback.onBannerClicked();
                }

                @Override
                public void onClose(boolean rewarded) {
                    // Removed before onBannerClosed runs, so the next showBanner creates a new
                    // view.
                    removeBanner(activity);
                    bannerCallback.onBannerClosed();
                }
            });
            activity.addContentView(bannerView, bannerParams(activity));
        }
        bannerView.setVisibility(View.VISIBLE);
        callback.onBannerShow();
    }

    public void HideBanner(Activity activity) {
        hideBanner(activity);
    }

    /**
     * Hides the banner and keeps it to show again.
     */
    public void hideBanner(Activity activity) {
        if (bannerView != null) {
            // GONE keeps the view in the activity without taking space; showBanner sets it back to
            // VISIBLE.
            bannerView.setVisibility(View.GONE);
        }
    }

    public void RemoveBanner(Activity activity) {
        removeBanner(activity);
    }

    public void removeBanner(Activity activity) {
        if (bannerView != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            // Cleared so the next showBanner creates and adds a fresh view.
            bannerView = null;
        }
    }
}
