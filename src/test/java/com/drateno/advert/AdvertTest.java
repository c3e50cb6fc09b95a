/*
 * Drives the ad SDK's public entry points inside a Robolectric activity and checks what the
 * callbacks report. Each callback appends a short word to one shared events list, so a test can
 * assert the whole sequence of show, click, close and failure reports at once. Full-screen ads are
 * reached through the latest dialog's decor view, and banner and native ads as views in the
 * activity's content frame. Tests drive all of them by tapping their "Ad" and "Close" texts. setUp
 * runs Host.reset so the SDK's static state starts fresh for each test.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.entity.BannerAlign;
import com.drateno.advert.factory.Yodo1SplashAdActivity;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    /**
     * Shared by all four callbacks. JUnit builds a new test object for each test, so every test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private final InterstitialCallback interstitial = new InterstitialCallback() {
        public void onInterstitialShowSucceeded() { events.add("shown"); }
        // Failure entries carry the enum name, for example "failed ADVERT_ERROR_NETWORK", and the
        // assertions match that text.
        public void onInterstitialShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onInterstitialClicked() { events.add("clicked"); }
        public void onInterstitialClosed() { events.add("closed"); }
    };

    private final VideoCallback video = new VideoCallback() {
        public void onVideoShow() { events.add("shown"); }
        public void onVideoShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onVideoClicked() { events.add("clicked"); }
        // The reward flag is part of the entry, so "closed true" and "closed false" tell a
        // rewarded close from an early one.
        public void onVideoClosed(boolean isReward) { events.add("closed " + isReward); }
    };

    private final BannerCallback banner = new BannerCallback() {
        public void onBannerShow() { events.add("shown"); }
        public void onBannerShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onBannerClicked() { events.add("clicked"); }
        public void onBannerClosed() { events.add("closed"); }
    };

    private final NativeCallback nativeAd = new NativeCallback() {
        public void onNativeShow() { events.add("shown"); }
        public void onNativeShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onNativeClicked() { events.add("clicked"); }
        public void onNativeClosed() { events.add("closed"); }
    };

    /** A tap on the text: it goes to the first clickable view that holds it. */
    private static void click(View root, String text) {
        // Precondition: the text is present under root and has a clickable ancestor. Otherwise the
        // null view or the cast of a non-View parent throws and the test fails.
        View view = Host.findByText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View latestAd() {
        // Full-screen ads are expected in the most recently shown dialog. Its decor view is the
        // root that click searches.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void fullScreenAdsShowReportAndRewardOnlyAWatchedVideo() throws Exception {
        Activity activity = Host.start().get();
        // Host.start has already run both inits, so the interstitial is loaded.
        assertTrue(Yodo1Advert.interstitialIsReady(activity));

        assertTrue(Yodo1Advert.showInterstitial(activity, interstitial));
        // Showing uses up the loaded ad, so readiness stays false until the ad is closed.
        assertFalse(Yodo1Advert.interstitialIsReady(activity));
        click(latestAd(), "Ad");
        click(latestAd(), "Close");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After Close the dialog is dismissed and another interstitial is ready.
        assertTrue(Yodo1Advert.interstitialIsReady(activity));

        assertTrue(Yodo1Advert.videoIsReady(activity));
        Yodo1Advert.showVideo(activity, video);
        // With one second of main-looper time before Close the entry is "closed false". The second
        // run gets three seconds and ends "closed true", so the reward depends on how long the
        // video ran on the looper.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(latestAd(), "Close");
        Yodo1Advert.showVideo(activity, video);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(latestAd(), "Close");

        // The videos are never tapped, so the list holds three interstitial entries followed by
        // two entries per video.
        assertEquals(java.util.Arrays.asList("shown", "clicked", "closed",
                "shown", "closed false", "shown", "closed true"), events);
    }

    @Test
    public void showsFailWithTheCodeThatFits() throws Exception {
        // A bare Activity with no SDK init. The show returns false and reports
        // ADVERT_ERROR_NO_ADLIST, while the readiness check adds no event.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(Yodo1Advert.showInterstitial(plain, interstitial));
        assertFalse(Yodo1Advert.videoIsReady(plain));

        Activity activity = Host.start().get();
        // The placement "nope" is refused with ADVERT_ERROR_INVALID_PLACEMENT, even after a full
        // init.
        assertFalse(Yodo1Advert.showVideo(activity, "nope", video));
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // An active network in the DISCONNECTED state makes the next banner show report
        // ADVERT_ERROR_NETWORK.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Yodo1Advert.showBanner(activity, banner);

        assertEquals(java.util.Arrays.asList("failed ADVERT_ERROR_NO_ADLIST", "failed ADVERT_ERROR_INVALID_PLACEMENT",
                "failed ADVERT_ERROR_NETWORK"), events);
    }

    @Test
    public void noAdIsLoadedOnMobileDataWhenSwitchedOff() throws Exception {
        // A connected UMTS mobile network. Its type name is written by reflection so that
        // getTypeName reports "MOBILE".
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
        // Switched off before the inits run, so nothing loads. Host.reset turns the switch back on
        // for later tests.
        Yodo1Advert.setLoadAdForMobile(false);
        Activity activity = Host.start().get();

        assertFalse(Yodo1Advert.interstitialIsReady(activity));
        // The native show finds no loaded ad and reports ADVERT_ERROR_LOADED_FAILED.
        Yodo1Advert.showNative(activity, 0, 0, 100, 100, nativeAd);
        assertEquals(java.util.Arrays.asList("failed ADVERT_ERROR_LOADED_FAILED"), events);
    }

    @Test
    public void bannerSitsWhereItsAlignSaysHidesComesBackAndIsRemoved() throws Exception {
        Activity activity = Host.start().get();
        FrameLayout content = activity.findViewById(android.R.id.content);

        // Top|Right becomes Gravity.TOP|Gravity.RIGHT on the banner's FrameLayout params.
        Yodo1Advert.setBannerAlign(activity, BannerAlign.Top | BannerAlign.Right);
        Yodo1Advert.showBanner(activity, banner);
        // The "Ad" text sits inside the banner container, so its parent is the view whose layout
        // params are checked.
        View ad = (View) Host.findByText(content, "Ad").getParent();
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        // Realigning a banner that is already on screen updates the same view's gravity in place.
        // Both spellings of the setter are exercised.
        Yodo1Advert.SetBannerAlign(activity, BannerAlign.Bottom | BannerAlign.HorizontalCenter);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);

        click(ad, "Ad");
        // Hiding only sets GONE. Showing again brings the same view back as VISIBLE and adds a
        // second "shown". RemoveBanner then takes it out of the hierarchy without adding a
        // "closed" entry.
        Yodo1Advert.hideBanner(activity);
        assertEquals(View.GONE, ad.getVisibility());
        Yodo1Advert.showBanner(activity, banner);
        assertEquals(View.VISIBLE, ad.getVisibility());
        Yodo1Advert.RemoveBanner(activity);
        assertNull(Host.findByText(content, "Ad"));

        Yodo1Advert.ShowBanner(activity, banner);
        // Closing through the banner's own button removes it, and this is the only path here that
        // reports "closed".
        click(content, "Close");
        assertNull(Host.findByText(content, "Ad"));
        assertEquals(java.util.Arrays.asList("shown", "clicked", "shown", "shown", "closed"), events);
    }

    @Test
    public void nativeAdIsPlacedInItsFrameAndCloses() throws Exception {
        Activity activity = Host.start().get();
        FrameLayout content = activity.findViewById(android.R.id.content);

        assertTrue(Yodo1Advert.nativeIsReady(activity));
        // The four numbers become the native view's leftMargin, topMargin, width and height: 10,
        // 20, 300 and 200.
        assertTrue(Yodo1Advert.showNative(activity, 10, 20, 300, 200, nativeAd));
        View ad = (View) Host.findByText(content, "Ad").getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(java.util.Arrays.asList(10, 20, 300, 200),
                java.util.Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        click(ad, "Ad");
        click(ad, "Close");
        assertNull(Host.findByText(content, "Ad"));
        assertEquals(java.util.Arrays.asList("shown", "clicked", "closed"), events);
    }

    @Test
    public void splashActivityShowsItsAdAndFinishesWhenItCloses() throws Exception {
        // Runs the provider and both inits first, so the splash activity has an initialised SDK to
        // show an ad from.
        Host.start();
        Yodo1SplashAdActivity splash = Robolectric.buildActivity(Yodo1SplashAdActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
        click(latestAd(), "Close");
        // Closing the splash ad finishes the activity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unityGetsTheJsonResultCodes() throws Exception {
        // Called before any provider or init. This call still produces the first of the result
        // entries checked below.
        UnityYodo1Advertising.showVideo("Game", "OnAd");
        Host.createProvider();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The init goes through the bridge with a plain activity, not HostActivity.
        UnityYodo1Advertising.initSDK(activity, Host.APP_KEY);
        UnityYodo1Advertising.showVideo("Game", "OnAd");
        // Gives four seconds of looper time before the taps, one more than the three that earned a
        // reward in the earlier video test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(latestAd(), "Ad");
        click(latestAd(), "Close");
        // An unknown placement for the interstitial.
        UnityYodo1Advertising.showInterstitial("Game", "OnAd", "nope");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<String> sent = new ArrayList<String>();
        // Results reach the game as log messages under the "Unity" tag. Each message is the two
        // names passed to the call, joined by a dot, then a JSON body. The five expected entries
        // follow the order of the calls above.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Unity")) sent.add(log.msg);
        assertEquals(java.util.Arrays.asList(
                "Game.OnAd {\"resulType\":1003,\"code\":-1}",
                "Game.OnAd {\"resulType\":1003,\"code\":4}",
                "Game.OnAd {\"resulType\":1003,\"code\":2}",
                "Game.OnAd {\"resulType\":1003,\"code\":1}",
                "Game.OnAd {\"resulType\":1002,\"code\":-1}"), sent);
    }
}
