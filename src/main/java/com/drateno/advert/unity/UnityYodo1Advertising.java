/*
 * Bridges calls from Unity scripts to the Android ad SDK and reports the results back as JSON
 * messages. initSDK stores the activity in a static field that later calls depend on. Until it is
 * set, show calls report failure at once, ready checks return false and banner layout calls do
 * nothing. Show calls move onto the UI thread with runOnUiThread and send each ad event to the
 * named GameObject method through UnityPlayer.UnitySendMessage. Each message carries a result type
 * for the ad kind (1001 banner, 1002 interstitial, 1003 video, 1005 native) and a code: -1 failed,
 * 0 closed, 1 closed with reward, 2 clicked, 4 shown.
 */
package com.drateno.advert.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.helper.Yodo1AdvertHelper;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Advertising {
    private static final String TAG = "[UnityYodo1Advertising] ";

    /**
     * Shared by all static methods and null until initSDK; each show, ready and banner method
     * checks it before it touches the SDK.
     */
    private static Activity activity = null;
    /**
     * All outgoing messages go through unitySendMessage and then through this listener, which
     * hands them to UnityPlayer.
     */
    private static UnityYodo1MessageListener listener = new UnityYodo1MessageListener() {
        public void unitySendMessage(String objectName, String methodName, String jsonStrMsg) {
            UnityPlayer.UnitySendMessage(objectName, methodName, jsonStrMsg);
        }
    };

    public static void initSDK(final Activity activity, final String gameAppKey) {
        // This is the one place in this class where the static activity is assigned.
        UnityYodo1Advertising.activity = activity;
        Yodo1Advert.initSDK(activity, gameAppKey);
    }

    public static void setLogEnable(boolean onLog) {
        // Like the three consent setters below, this needs no activity, so it works before
        // initSDK.
        Yodo1Advert.setOnLog(onLog);
    }
    public static void setUserConsent(boolean userConsent) {
        Yodo1Advert.setUserConsent(userConsent);
    }

    public static void setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
        Yodo1Advert.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent);
    }

    public static void setDoNotSell(boolean doNotSell) {
        Yodo1Advert.setDoNotSell(doNotSell);
    }

    public static void unitySendMessage(String objectName, String methodName, String jsonStrMsg) {
        YLog.d(TAG + "GameObject's name is " + objectName + ", Method's name is " + methodName);
        YLog.i(TAG + "Android message will send to unity, " + jsonStrMsg);
        if (listener != null) {
            listener.unitySendMessage(objectName, methodName, jsonStrMsg);
        }
    }

    public static void showVideo(final String gameObject, final String callbackName) {
        // With no placement given, "default" is used, the same as in the Java-side overloads.
        showVideo(gameObject, callbackName, "default");
    }
    public static void showVideo(final String gameObject, final String callbackName, final String placementId) {
        YLog.d(TAG + "Unity calls the android showVideo method ...");
        if (activity == null) {
            // Without an activity nothing can be shown, so Unity gets a type 1003 failure straight
            // away, on the calling thread.
            unitySendMessage(gameObject, callbackName, convertToJsonString(1003, -1, ""));
        } else {
            // The show call is posted to the UI thread, so this method returns before any callback
            // fires.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Yodo1Advert.showVideo(activity, placementId, new VideoCallback() {
                        public void onVideoClosed(boolean isReward) {
                            // The reward flag picks the code. Closing after earning the reward
                            // sends a message with resulType 1003 and code 1; closing without it
                            // sends code 0.
                            if (isReward) {
                                unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 1, ""));
                            } else {
                                unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 0, ""));
                            }
                        }

                        public void onVideoShow() {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 4, ""));
                        }

                        public void onVideoShowFailed(AdErrorCode errorCode) {
                            // The AdErrorCode is dropped, so Unity only sees -1 and cannot tell
                            // failure reasons apart.
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1003, -1, ""));
                        }

                        public void onVideoClicked() {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 2, ""));
                        }
                    });
                }
            });
        }
    }

    public static boolean videoIsReady() {
        YLog.d(TAG + "Unity calls the android videoIsReady method ...");
        // Returns false instead of failing when initSDK has not run.
        if (activity == null) {
            return false;
        }
        return Yodo1Advert.videoIsReady(activity);
    }

    public static void showInterstitial(final String gameObject, final String callbackName) {
        showInterstitial(gameObject, callbackName, "default");
    }
    public static void showInterstitial(final String gameObject, final String callbackName, final String placementId) {
        YLog.d(TAG + "Unity calls the android showInterstitial method ...");
        if (activity == null) {
            unitySendMessage(gameObject, callbackName, convertToJsonString(1002, -1, ""));
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Yodo1Advert.showInterstitial(activity, placementId, new InterstitialCallback() {
                        public void onInterstitialClosed() {
                            // Interstitials have no reward, so a close always maps to code 0.
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1002, 0, ""));
                        }

                        public void onInterstitialShowSucceeded() {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1002, 4, ""));
                        }

                        public void onInterstitialShowFailed(AdErrorCode errorCode) {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1002, -1, ""));
                        }

                        public void onInterstitialClicked() {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1002, 2, ""));
                        }
                    });
                }
            });
        }
    }

    public static boolean interstitialIsReady() {
        YLog.d(TAG + "Unity calls the android interstitialIsReady method ...");
        if (activity == null) {
            return false;
        }
        return Yodo1Advert.interstitialIsReady(activity);
    }

    public static void showNativeAd(final String gameObject, final float px, final float py, final float pw, final float ph, final String callbackName) {
        // The parameter order differs between the two overloads: placementId comes second in the
        // one below, and callbackName is last in both.
        showNativeAd(gameObject, "default", px, py, pw, ph, callbackName);
    }
    public static void showNativeAd(final String gameObject, final String placementId, final float px, final float py, final float pw, final float ph, final String callbackName) {
        YLog.d(TAG + "Unity calls the android showNativeAd method ...");
        if (activity == null) {
            unitySendMessage(gameObject, callbackName, convertToJsonString(1005, -1, ""));
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Calls the helper singleton directly instead of Yodo1Advert.showNative, so
                    // that class writes no entry log. The event codes match the other ad types
                    // under type 1005.
                    Yodo1AdvertHelper.getInstance().showNativeAd(activity, placementId, px, py, pw, ph, new NativeCallback() {
                        public void onNativeClosed() {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1005, 0, ""));
                        }

                        public void onNativeShow() {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1005, 4, ""));
                        }

                        public void onNativeShowFailed(AdErrorCode errorCode) {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1005, -1, ""));
                        }

                        public void onNativeClicked() {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1005, 2, ""));
                        }
                    });
                }
            });
        }
    }

    public static void removeNativeAd() {
        YLog.d(TAG + "Unity calls the android removeNativeAd method ...");
        if (activity != null) {
            // Runs on the calling thread; unlike the banner methods, it is not posted with
            // runOnUiThread.
            Yodo1AdvertHelper.getInstance().removeNativeAd(activity);
        }
    }

    public static boolean nativeIsReady() {
        if (activity == null) {
            return false;
        }
        // Also asks the helper directly instead of going through Yodo1Advert.
        return Yodo1AdvertHelper.getInstance().nativeAdIsLoaded(activity);
    }

    /**
     * 展示Banner广告
     */
    @Deprecated
    public static void ShowBanner(final String gameObject, final String callbackName) {
        // Same as the two-argument showBanner, so it takes the lowercase banner path, not
        // Yodo1Advert.ShowBanner.
        showBanner(gameObject, callbackName, "default");
    }
    public static void showBanner(final String gameObject, final String callbackName) {
        showBanner(gameObject, callbackName, "default");
    }
    public static void showBanner(final String gameObject, final String callbackName,final String placementId) {
        YLog.d(TAG+"Unity calls the android ShowBanner method ...");
        if (activity == null) {
            unitySendMessage(gameObject, callbackName, convertToJsonString(1001, -1, ""));
            // Reports a type 1001 failure and returns early, where the other show methods use an
            // else branch; the effect is the same.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Yodo1Advert.showBanner(activity,placementId, new BannerCallback() {
                    @Override
                    public void onBannerClosed() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, 0, ""));
                    }

                    @Override
                    public void onBannerShow() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, 4, ""));
                    }

                    @Override
                    public void onBannerShowFailed(AdErrorCode errorCode) {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, -1, ""));
                    }

                    @Override
                    public void onBannerClicked() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, 2, ""));
                    }
                });
            }
        });
    }

    /**
     * 设置Banner对齐方式
     */
    @Deprecated
    public static void SetBannerAlign(final int align) {
        // Forwards to the lowercase setBannerAlign, so both names reach Yodo1Advert.setBannerAlign
        // on the UI thread.
        setBannerAlign(align);
    }
    public static void setBannerAlign(final int align) {
        YLog.d(TAG+"Unity calls the android SetBannerAlign method ...");
        if (activity == null) {
            // With no activity the alignment is dropped, and no message goes back to Unity because
            // this call has no callback.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Yodo1Advert.setBannerAlign(activity, align);
            }
        });
    }

    /**
     * 隐藏广告条，不是移除广告条
     */
    @Deprecated
    public static void HideBanner() {
        hideBanner();
    }
    public static void hideBanner() {
        YLog.d(TAG+"Unity calls the android hideBanner method ...");
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            // Posted to the UI thread like the other banner calls; nothing is reported back to
            // Unity.
            public void run() {
                Yodo1Advert.hideBanner(activity);
            }
        });
    }

    /**
     * 移除Banner广告
     */
    @Deprecated
    public static void RemoveBanner() {
        removeBanner();
    }
    public static void removeBanner() {
        YLog.d(TAG+"Unity calls the android removeBanner method ...");
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Uses the lowercase removeBanner of Yodo1Advert, not its capitalized
                // RemoveBanner.
                Yodo1Advert.removeBanner(activity);
            }
        });
    }

    /**
     * 生成回传给Unity的JSON结果
     */
    private static String convertToJsonString(int resultType, int code, String advertCode) {
        // Builds the message Unity receives. The result type is stored under the key "resulType"
        // exactly as spelled here, so the Unity side must read that exact key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resulType", resultType);
            jsonObj.put("code", code);
        } catch (JSONException e) {
        }
        return jsonObj.toString();
    }
}
