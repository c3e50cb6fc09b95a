/*
 * Plays the host app's part for the tests. It attaches the SDK's analytics provider, opens an
 * activity that runs the analytics init and then the ad init, and offers helpers to find views by
 * text, run the main looper until a condition holds, and serve HTTP replies from localhost. Tests
 * call reset first; it rewrites the SDK's static fields by reflection, using the set helper.
 */
package com.drateno.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adnetwork.standin.AdNetwork;
import com.drateno.advert.helper.Yodo1AdvertHelper;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.analytics.factory.Yodo1AnalyticsProvider;
import com.drateno.analytics.helper.Yodo1AnalyticsHelper;
import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;
import com.drateno.sensor.Yodo1Sensor;
import com.drateno.sensor.Yodo1SensorHelper;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's part in tests: creates the SDK's provider as Android does at process start and
 * opens an activity that calls the SDK's inits. The SDK keeps its state in statics, which outlive
 * Robolectric's per-test application, so reset() returns them to a new process's state.
 */
public class Host {
    public static final String APP_KEY = "test-app-key";

    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On every create the analytics init runs before the ad init.
            Yodo1Analytics.initSDK(this, APP_KEY);
            Yodo1Advert.initSDK(this, APP_KEY);
        }
    }

    public static void reset() throws Exception {
        // Logging is switched on because several tests assert on the SDK's log lines.
        YLog.setOnLog(true);
        set(Yodo1SharedPreferences.class, null, "sharedPreferences", null);
        set(Yodo1SharedPreferences.class, null, "edt", null);
        // Drops the recorder and any other adapter that an earlier test put in.
        Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().clear();
        // The helper's own instance field and the facade's helper field get one new object, so
        // calls through either path share the same state.
        Yodo1AnalyticsHelper.instance = new Yodo1AnalyticsHelper();
        set(Yodo1Analytics.class, null, "helper", Yodo1AnalyticsHelper.instance);
        set(Yodo1AnalyticsHelper.class, null, "context", null);
        // Same pattern as for analytics: the helper's instance field and the facade's field get
        // one shared new object.
        Yodo1AdvertHelper advertHelper = new Yodo1AdvertHelper();
        set(Yodo1AdvertHelper.class, null, "instance", advertHelper);
        set(Yodo1Advert.class, null, "helper", advertHelper);
        Yodo1Advert.loadAdForTypeMobile = true;
        set(UnityYodo1Advertising.class, null, "activity", null);
        // Zeroes the ad network's loaded flags in place, so no ad counts as loaded from an earlier
        // test.
        Field loaded = AdNetwork.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        java.util.Arrays.fill((boolean[]) loaded.get(null), false);
        set(Yodo1Sensor.class, null, "enabled", false);
        set(Yodo1SensorHelper.class, Yodo1SensorHelper.getInstance(), "initialized", false);
        // The old online config is destroyed before its instance field is nulled. Nulling it first
        // would let getInstance build a fresh object, and that new object would be destroyed
        // instead.
        Yodo1HttpManage.getInstance().onDestroy();
        Yodo1OnlineConfig.getInstance().onDestroy();
        set(Yodo1OnlineConfig.class, null, "instance", null);
        set(Yodo1OnlineConfig.class, null, "context", null);
    }

    /**
     * With a null target this writes a static field. The name must match a field declared on type
     * itself, or getDeclaredField throws.
     */
    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * The provider of the manifest, attached to the application as ActivityThread does.
     */
    public static void createProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android grants the normal permissions of the manifest at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE);
        // ContentProvider.attachInfo calls the provider's onCreate, so the provider starts here
        // with the manifest's provider info.
        new Yodo1AnalyticsProvider().attachInfo(app,
                app.getPackageManager().getProviderInfo(new ComponentName(app, Yodo1AnalyticsProvider.class), 0));
    }

    /**
     * Starts the app: the provider, then an activity that calls both inits.
     */
    public static ActivityController<HostActivity> start() throws Exception {
        // setup runs create, start and resume, so both inits happen inside this call.
        createProvider();
        return Robolectric.buildActivity(HostActivity.class).setup();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // Runs 500 rounds. Each round advances the main looper by 20 ms, checks the condition, and
        // then sleeps 20 ms of real time so background threads can post their results. If the
        // condition never holds, false is returned after the last round.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The first view under root that shows this text.
     */
    public static View findByText(View root, String text) {
        // contentEquals compares characters, so styled text also matches a plain String. The
        // search goes depth-first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root shows the text.
        return null;
    }

    /**
     * A server on localhost that answers every request with the next queued reply and records
     * what it was sent as "METHOD path?query body".
     */
    public static class Server {
        /**
         * A thread-safe list, because the server's handler thread adds to it while the test thread
         * reads it.
         */
        public final List<String> requests = new CopyOnWriteArrayList<String>();
        public final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<String>();
        private final HttpServer server;

        public Server() throws IOException {
            // Port 0 lets the system pick a free port, and url reads the real port back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(body.toByteArray(), StandardCharsets.UTF_8));
                // poll does not wait: with no queued reply, the answer is an empty 200.
                String reply = replies.poll();
                byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpExchange there is no body, while 0 would mean a chunked
                // reply.
                exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
        }

        /** A server that the online config is fetched from, after a reset. */
        public static Server forOnlineConfig() throws Exception {
            // Reset comes first because it nulls the online config instance. Setting the URL
            // afterwards lands on the fresh instance.
            reset();
            Server server = new Server();
            Yodo1OnlineConfig.getInstance().setBuildEnvironment(server.url("/config"));
            return server;
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public void stop() {
            // Stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }
}
