/*
 * Static entry point of the ad SDK: each call logs and then forwards to the single
 * Yodo1AdvertHelper instance, which does the actual work. The class also keeps one shared
 * Yodo1Privacy object, which the three consent setters change and send to the helper again, plus a
 * global flag for loading ads on mobile data. Overloads without a placement ID pass the literal
 * "default". Banner alignment is meant to be set before the banner is shown. The capitalized
 * deprecated names go to the helper's own capitalized methods.
 */
package com.drateno.advert.open;

import android.app.Activity;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.helper.Yodo1AdvertHelper;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * 广告开放类
 */
public class Yodo1Advert {
    private static final String TAG = "[Yodo1Advert] ";
    /**
     * One instance for the whole process; each consent setter changes one flag on it and passes
     * the same object to the helper again, so flags set earlier stay set.
     */
    private static Yodo1Privacy privacy = new Yodo1Privacy();

    /**
     * Fetched once when the class loads; every method below delegates to this helper.
     */
    private static Yodo1AdvertHelper helper = Yodo1AdvertHelper.getInstance();
    /**
     * Defaults to true; because it is public and static, any code can read or overwrite it
     * directly, not only through the deprecated setter.
     */
    public static boolean loadAdForTypeMobile = true;//是否加载数据流量广告
    public static Yodo1Privacy getPrivacy() {
        return privacy;
    }
    public static void initSDK(Activity activity, String appKey) {
        // Passes the activity and app key straight to the helper; this class keeps neither.
        helper.init(activity, appKey);
    }

    public static void setOnLog(boolean onLog) {
        // Passing false does nothing here, so this method never switches logging off once it is
        // on.
        if (onLog) {
            YLog.d(TAG+"The Log has been enabled.");
            YLog.setOnLog(true);
        }
    }
    /**
     * Call this API to signal whether or not the user has consented to the use of personal data
     * for advertising and/or analytical purposes.
     * 方法描述：是否合规
     *
     * @param userConsent
     */
    public static void setUserConsent(boolean userConsent) {
        YLog.i(TAG+"The user has consented: " + userConsent);
        // The flag is set on the shared object before it is pushed, so the helper gets all three
        // privacy flags together, not just this one.
        privacy.setHasUserConsent(userConsent);
        helper.setPrivacy(privacy);
    }

    public static void setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
        YLog.i(TAG+"The user is a child: " + tagForUnderAgeOfConsent);
        privacy.setAgeRestrictedUser(tagForUnderAgeOfConsent);
        helper.setPrivacy(privacy);
    }

    public static void setDoNotSell(boolean doNotSell) {
        YLog.i(TAG+"The user has opted out of the sale of their personal information: " + doNotSell);
        privacy.setDoNotSell(doNotSell);
        helper.setPrivacy(privacy);
    }

    /**
     * 设置非wifi（移动网络）环境下是否加载广告
     * @param loadAdForTypeMobile
     */
    @Deprecated
    public static void setLoadAdForMobile(boolean loadAdForTypeMobile) {
        Yodo1Advert.loadAdForTypeMobile = loadAdForTypeMobile;
        YLog.i(TAG + "The ad is loaded in the non-wifi state: " + Yodo1Advert.loadAdForTypeMobile);
    }

    /**
     展示插屏广告
     * @param activity
     * @param callback
     * @return
     */
    public static boolean showInterstitial(Activity activity, final InterstitialCallback callback) {
        YLog.d(TAG+"The showInterstitialAd method is called ...");
        // The two-argument form uses the placement "default", the same value a caller could pass
        // to the placement overload.
        return helper.showInterstitialAd(activity, "default", callback);
    }
    public static boolean showInterstitial(Activity activity, String placementId, InterstitialCallback callback) {
        YLog.d(TAG+"The interstitialIsReady method is called ... placementId: " + placementId);
        return helper.showInterstitialAd(activity, placementId, callback);
    }
    /**
     * 判断插屏广告是否已加载
     * @return  是否已加载
     */
    public static boolean interstitialIsReady(Activity activity) {
        YLog.d(TAG+"The interstitialIsReady method is called ...");
        return helper.interstitialAdIsLoaded(activity);
    }

    public static boolean showVideo(Activity activity, VideoCallback callback) {
        YLog.d(TAG+"The showVideo method is called ...");
        // Uses the same "default" placement as showInterstitial; the boolean comes straight from
        // the helper.
        return helper.showVideoAd(activity, "default", callback);
    }

    public static boolean showVideo(Activity activity, String placementId, VideoCallback callback) {
        YLog.d(TAG+"The showVideo method is called ... placementId: " + placementId);
        return helper.showVideoAd(activity, placementId, callback);
    }
    /**
     * 判断视频广告是否已加载
     * @return  是否已加载
     */
    public static boolean videoIsReady(Activity activity) {
        YLog.d(TAG+"The videoIsReady method is called ...");
        return helper.videoAdIsLoaded(activity);
    }

    /**
     * 展示原生广告
     * @param activity
     * @param px 原生相对于parent的x位置
     * @param py 原生相对于parent的y位置
     * @param pw 原生parent的宽
     * @param ph 原生parent的高
     * @param callback
     * @return
     */
    public static boolean showNative(Activity activity, float px, float py, float pw, float ph, final NativeCallback callback) {
        YLog.d(TAG+"The showNative method is called ...");
        // All four floats go to the helper unchanged; this class does no unit conversion or range
        // checking.
        return helper.showNativeAd(activity, "default", px, py, pw, ph, callback);
    }

    /**
     * 展示原生广告
     * @param activity
     * @param placementId
     * @param px 原生相对于parent的x位置
     * @param py 原生相对于parent的y位置
     * @param pw 原生parent的宽
     * @param ph 原生parent的高
     * @param callback
     * @return
     */
    public static boolean showNative(Activity activity, String placementId, float px, float py, float pw, float ph, NativeCallback callback) {
        // Unlike the other show methods, this overload writes no log line before it delegates.
        return helper.showNativeAd(activity, placementId, px, py, pw, ph, callback);
    }

    /**
     * 判断原生广告是否已加载
     * @return  是否已加载
     */
    public static boolean nativeIsReady(Activity activity) {
        return helper.nativeAdIsLoaded(activity);
    }

    /**
     * 移除原生广告
     */
    public static void removeNative(Activity activity) {
        helper.removeNativeAd(activity);
    }

    /**
     * 展示开屏广告
     * @param activity
     */
    public static boolean showSplash(Activity activity,SplashCallback splashCallback) {
        YLog.d(TAG+"The showSplash method is called ...");
        // The callback goes to the helper as given; Yodo1SplashAdActivity relies on its closed and
        // failed events to finish itself.
        return helper.showSplashAd(activity,splashCallback);

    }

    /**
     * 1,设置Banner对齐方式
     * @param activity
     * @param align
     */
    @Deprecated
    public static void SetBannerAlign(Activity activity,int align) {
        YLog.d(TAG+"The SetBannerAlign method is called ...");
        // align is passed on untouched. The BannerAlign constants are separate bits, so for
        // example HorizontalCenter | Bottom gives 0x02 | 0x20 = 0x22.
        helper.SetBannerAlign(activity,align);
    }
    public static void setBannerAlign(Activity activity,int align) {
        YLog.d(TAG+"The setBannerAlign method is called ...");
        // The non-deprecated form calls the helper's lowercase setBannerAlign, which is a
        // different helper method from the capitalized one above.
        helper.setBannerAlign(activity,align);
    }

    /**
     * 2,展示Banner广告，请先设置对齐方式，再展示广告
     */
    @Deprecated
    public static void ShowBanner(Activity activity,BannerCallback bannerCallback) {
        YLog.d(TAG+"The ShowBanner method is called ...");
        // Calls the helper's ShowBanner, which takes no placement ID, whereas showBanner below
        // passes "default".
        helper.ShowBanner(activity,bannerCallback);
    }
    public static void showBanner(Activity activity,BannerCallback bannerCallback) {
        YLog.d(TAG+"The showBanner method is called ...");
        helper.showBanner(activity,"default",bannerCallback);
    }
    public static void showBanner(Activity activity, String placementId, BannerCallback bannerCallback) {
        YLog.d(TAG+"The showBanner method is called ...");
        helper.showBanner(activity, placementId, bannerCallback);
    }

    /**
     * 3,隐藏广告条，不是移除广告条
     */
    @Deprecated
    public static void HideBanner(Activity activity) {
        YLog.d(TAG+"The HideBanner method is called ...");
        // Goes to the helper's capitalized HideBanner, which is separate from the hideBanner path
        // below.
        helper.HideBanner(activity);
    }
    public static void hideBanner(Activity activity) {
        YLog.d(TAG+"The hideBanner method is called ...");
        helper.hideBanner(activity);
    }

    /**
     * 4,移除广告条
     */
    public static void RemoveBanner(Activity activity) {
        YLog.d(TAG+"The RemoveBanner method is called ...");
        // RemoveBanner is not marked deprecated, unlike the other capitalized banner methods, but
        // it still goes to a separate capitalized helper method.
        helper.RemoveBanner(activity);
    }
    public static void removeBanner(Activity activity) {
        YLog.d(TAG+"The removeBanner method is called ...");
        helper.removeBanner(activity);
    }
}
