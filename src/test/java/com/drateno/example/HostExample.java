package com.drateno.example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.drateno.advert.open.Yodo1Advert;
import com.drateno.analytics.factory.Yodo1AnalyticsProvider;
import com.drateno.analytics.open.Yodo1Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, run by the README's start command: Robolectric stands for the Android app that
 * hosts the SDK. It creates the analytics provider as Android does at process start, then opens
 * one plain activity that starts analytics and ads with the app key given as -DappKey, and prints
 * the SDK's log.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String appKey = System.getProperty("appKey");
            System.out.println("host: Yodo1Analytics.initSDK");
            Yodo1Analytics.initSDK(this, appKey);
            System.out.println("host: Yodo1Advert.initSDK");
            Yodo1Advert.initSDK(this, appKey);
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Yodo1Advert.setOnLog(true);
        // As Android's ActivityThread does: the manifest's provider, attached to the application.
        Application app = RuntimeEnvironment.getApplication();
        // Android grants the manifest's normal permissions at install.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        new Yodo1AnalyticsProvider().attachInfo(app,
                app.getPackageManager().getProviderInfo(new ComponentName(app, Yodo1AnalyticsProvider.class), 0));
        Robolectric.buildActivity(HostActivity.class).setup();
        // Lets the online config fetch end before the host stops.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
