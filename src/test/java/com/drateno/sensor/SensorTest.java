/*
 * Robolectric tests for the sensor wrapper: it initialises and sends only when the online config
 * turns its switch on. startWithSwitch queues a config reply whose server URL points back at the
 * same fake server's /sa path, registers the SensorsData content provider, starts the app and
 * waits for the report fields. sentEvents then decodes every /sa upload, so the tests can search
 * the event JSON. With the switch off, the tests check that the calls leave the login id, the
 * anonymous id and the helper's initialised state empty.
 */
package com.drateno.sensor;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateno.host.Host;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.sensorsdata.analytics.android.sdk.data.SensorsDataContentProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SensorTest {
    private Host.Server server;

    @Before
    public void setUp() throws Exception {
        server = Host.Server.forOnlineConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app with an online config whose sensor switch is as given. */
    private Activity startWithSwitch(String sensorsSwitch) throws Exception {
        // The report field game=demo is later expected inside the sent events, so it checks that
        // report fields are attached to tracking.
        server.replies.add("{\"error_code\":0,\"data_identifer\":\"1\",\"report_fields\":[{\"key\":\"game\",\"value\":\"demo\"}],"
                + "\"data\":{\"Sensors_Switch\":\"" + sensorsSwitch + "\",\"Sensors_ServerUrl\":\"" + server.url("/sa") + "\"}}");
        // The provider is registered under this authority before the app starts.
        Robolectric.setupContentProvider(SensorsDataContentProvider.class, "com.drateno.sdk.SensorsDataContentProvider");
        Activity activity = Host.start().get();
        assertTrue(Host.await(() -> Yodo1OnlineConfig.getInstance().getReportFields() != null));
        return activity;
    }

    /** The events of every request SensorsData sent, as gzip'd, base64'd JSON in data_list. */
    private String sentEvents() throws Exception {
        StringBuilder events = new StringBuilder();
        for (String request : server.requests) {
            // Only uploads to /sa count; the config requests recorded by the same server are
            // skipped.
            if (!request.startsWith("POST /sa")) continue;
            // The form body follows the last space of the recorded request line and is split on
            // '&'.
            for (String part : request.substring(request.lastIndexOf(' ') + 1).split("&")) {
                if (!part.startsWith("data_list=")) continue;
                // substring(10) drops the 10 characters of "data_list=". The value is URL-decoded,
                // decoded by the MIME Base64 decoder, which accepts line breaks, and then
                // gunzipped.
                byte[] zipped = Base64.getMimeDecoder().decode(URLDecoder.decode(part.substring(10), "UTF-8"));
                InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) out.write(b);
                events.append(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        return events.toString();
    }

    @Test
    public void switchedOnItSendsTrackLoginAndProfileToTheConfiguredServer() throws Exception {
        Activity activity = startWithSwitch("on");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // An active Wi-Fi network is in place before init and before any event is tracked.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);

        Yodo1Sensor.init(activity);
        Yodo1Sensor.track("level_up", new JSONObject().put("level", 3));
        Yodo1Sensor.login("user-1");
        Yodo1Sensor.profileSet(new JSONObject().put("vip", true));
        assertTrue(Host.await(() -> "user-1".equals(Yodo1Sensor.getLoginId())));
        // destroy is called before the checks, and sentEvents is then polled until the profile_set
        // event has arrived.
        Yodo1Sensor.destroy();

        assertTrue(Host.await(() -> sentEvents().contains("profile_set")));
        String events = sentEvents();
        // (?s) lets '.' match line breaks inside the decoded JSON.
        assertTrue(events, events.matches("(?s).*\"event\":\"level_up\".*"));
        assertTrue(events, events.matches("(?s).*\"game\":\"demo\".*"));
        assertTrue(events, events.matches("(?s).*\"level\":3.*"));
        assertTrue(events, events.contains("user-1"));
        assertTrue(events, events.contains("\"vip\":true"));
    }

    @Test
    public void switchedOffEveryCallDoesNothing() throws Exception {
        Activity activity = startWithSwitch("off");

        Yodo1Sensor.init(activity);
        Yodo1Sensor.track("level_up", new JSONObject());
        Yodo1Sensor.login("user-1");

        // With the switch off, both ids read as empty strings and the helper reports that it is
        // not initialised.
        assertEquals("", Yodo1Sensor.getLoginId());
        assertEquals("", Yodo1Sensor.getAnonymousId());
        assertFalse(Yodo1SensorHelper.getInstance().isInitialized());
    }
}
