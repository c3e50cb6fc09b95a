package com.drateno.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.drateno.advert.open.Yodo1Advert;
import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
            // This is null when -DappKey is not given, and it is passed to both inits as it is.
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
        // Turned on before any init, so the SDK's own init logs are printed too.
        Yodo1Advert.setOnLog(true);
        // As Android does at install and process start: normal permissions granted, the
        // manifest's provider attached to the application.
        Host.createProvider();
        Robolectric.buildActivity(HostActivity.class).setup();
        // Lets the online config fetch end before the host stops.
        for (int i = 0; i < 50; i++) {
            // There are fifty rounds. The real sleep lets the fetch thread work, and idling runs
            // what it posts to the main looper, about five seconds of each.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
