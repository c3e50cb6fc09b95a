/*
 * Robolectric tests for the online config client and the HTTP helper beneath it, driven through a
 * fake server whose queued replies are consumed in order and whose received request lines are
 * recorded. Each test queues a reply, starts the app so its startup fetch takes that reply, and
 * then checks the request body, the cached values and the callbacks. To force another fetch, a
 * test calls onDestroy and then init before getOnlineConfig. Listener callbacks collect in the
 * finished list as code, space, data. The last test calls get and post directly, before and after
 * initHttp.
 */
package com.drateno.onlineconfig;

import android.app.Activity;

import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.host.Host;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    /**
     * A successful reply: data identifier "5", location identifier "L1" with a TTL of "24", two
     * config params and one report field. The numeric ad_ratio 3 later reads back from
     * getConfigParam as the string "3".
     */
    private static final String REPLY = "{\"error_code\":0,\"data_identifer\":\"5\",\"location_identifer\":\"L1\","
            + "\"location_identifer_ttl\":\"24\",\"data\":{\"Sensors_Switch\":\"on\",\"ad_ratio\":3},"
            + "\"report_fields\":[{\"key\":\"game\",\"value\":\"demo\"}]}";

    private Host.Server server;
    /**
     * Each getDataFinish call is stored as the code, a space, then the data. Error 10 with cached
     * data gives "10 {...}", and a failure with empty data gives "-1 ".
     */
    private final List<String> finished = new ArrayList<String>();
    private final Yodo1OnlineConfigListener listener = new Yodo1OnlineConfigListener() {
        @Override
        public void getDataFinish(int error_code, String data) {
            finished.add(error_code + " " + data);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Every test gets a new server, and @After stops it even when the test fails.
        server = Host.Server.forOnlineConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app with the server's first reply, and waits for it to be cached. */
    private Activity startWith(String reply) throws Exception {
        // The reply has to be queued before the app starts, because the startup fetch takes it.
        // The await then requires exactly one recorded request.
        server.replies.add(reply);
        Activity activity = Host.start().get();
        assertTrue(Host.await(() -> server.requests.size() == 1));
        return activity;
    }

    private JSONObject body(int request) throws Exception {
        String line = server.requests.get(request);
        // A recorded request starts with its request line, for example "POST /config ", so parsing
        // begins at the first '{' to keep only the JSON body.
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    @Test
    public void theAdsInitFetchesSignsAndCachesTheConfig() throws Exception {
        startWith(REPLY);
        Yodo1OnlineConfig config = Yodo1OnlineConfig.getInstance();
        // The report fields reach the preferences on their worker, after the config file is written.
        assertTrue(Host.await(() -> "on".equals(config.getConfigParam("Sensors_Switch", "off"))
                && config.getReportFields() != null));

        JSONObject body = body(0);
        assertTrue(server.requests.get(0).startsWith("POST /config "));
        assertEquals(Host.APP_KEY, body.getString("game_appkey"));
        assertEquals("1.0.0", body.getString("version"));
        assertEquals("drateno", body.getString("channel"));
        // With no identifier stored yet, the first fetch sends "0".
        assertEquals("0", body.getString("data_identifer"));
        assertTrue(body.getString("device_id").length() > 0);
        // The expected sign is the MD5 of app key + version + channel + timestamp + channel, in
        // that order. The timestamp is read back from the body, so the check does not depend on
        // when the request was made.
        assertEquals(MD5EncodeUtil.MD5Encode(Host.APP_KEY + "1.0.0" + "drateno" + body.getString("timestamp") + "drateno"),
                body.getString("sign"));
        assertEquals("3", config.getConfigParam("ad_ratio", "0"));
        assertEquals("fallback", config.getConfigParam("missing", "fallback"));
        assertEquals("demo", config.getReportFields().getJSONObject(0).getString("value"));

        // Inside 20 minutes a second call sends nothing.
        config.getOnlineConfig(listener);
        // The fixed pause gives a throttled request time to arrive if one were sent. A count still
        // at 1 and an empty finished list show that neither a request nor a callback happened.
        Thread.sleep(300);
        assertEquals(1, server.requests.size());
        assertEquals(Collections.emptyList(), finished);
        // The thread that posted the request ends.
        assertTrue(Host.await(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(Yodo1OnlineConfig.class.getName()))));
    }

    @Test
    public void errorTenAnswersFromTheCacheAndOtherErrorsGoToTheCdn() throws Exception {
        Activity activity = startWith(REPLY);
        // The error-10 path answers from this cache file, so the test waits for the file to be
        // readable first.
        assertTrue(Host.await(() -> JsonCacheUtils.readJson(activity, "onlineconfig") != null));
        Yodo1OnlineConfig config = Yodo1OnlineConfig.getInstance();

        // Re-initialising lets the next getOnlineConfig reach the server inside the 20-minute
        // window, as the request counts in these tests show.
        config.onDestroy();
        config.init(activity, Host.APP_KEY);
        server.replies.add("{\"error_code\":10,\"error\":\"not modified\"}");
        config.getOnlineConfig(listener);
        assertTrue(Host.await(() -> finished.size() == 1));
        // The cached data object comes back unchanged, paired with code 10.
        assertEquals("10 {\"Sensors_Switch\":\"on\",\"ad_ratio\":3}", finished.get(0));

        // The CDN host resolves to nothing here, so the fallback ends in -1 and the throttle is cleared.
        config.onDestroy();
        config.init(activity, Host.APP_KEY);
        server.replies.add("{\"error_code\":500,\"error\":\"broken\"}");
        config.getOnlineConfig(listener);
        assertTrue(Host.await(() -> finished.size() == 2));
        assertEquals("-1 ", finished.get(1));
        // No re-init happens here, so this request going out shows the throttle was cleared. Four
        // requests: startup, error 10, error 500, and this one; the fallback to the CDN never
        // reaches this server.
        server.replies.add(REPLY);
        config.getOnlineConfig(listener);
        assertTrue(Host.await(() -> finished.size() == 3));
        assertEquals(4, server.requests.size());
    }

    @Test
    public void identifiersAreSentUntilTheirTimeToLiveEndsOrTheAppKeyChanges() throws Exception {
        Activity activity = startWith(REPLY);
        // All three stored values must be readable before re-init, or the second fetch would not
        // send them.
        assertTrue(Host.await(() -> "L1".equals(Yodo1SharedPreferences.getString(activity, "location_identifer"))
                && "5".equals(Yodo1SharedPreferences.getString(activity, "data_identifer"))
                && JsonCacheUtils.readJson(activity, "onlineconfig") != null));
        Yodo1OnlineConfig config = Yodo1OnlineConfig.getInstance();

        config.onDestroy();
        config.init(activity, Host.APP_KEY);
        config.getOnlineConfig(listener);
        assertTrue(Host.await(() -> server.requests.size() == 2));
        assertEquals("5", body(1).getString("data_identifer"));
        assertEquals("L1", body(1).getString("location_identifer"));

        // The fetch is 25 hours old and the TTL is 24 hours: both identifiers are reset.
        String dayAgo = "" + (System.currentTimeMillis() - 25 * 3600 * 1000L);
        Yodo1SharedPreferences.put(activity, "timestamp_getdata", dayAgo);
        // The test waits until the back-dated fetch time reads back, so init sees the old
        // timestamp.
        assertTrue(Host.await(() -> dayAgo.equals(Yodo1SharedPreferences.getString(activity, "timestamp_getdata"))));
        config.onDestroy();
        config.init(activity, Host.APP_KEY);
        config.getOnlineConfig(listener);
        assertTrue(Host.await(() -> server.requests.size() == 3));
        assertEquals("0", body(2).getString("data_identifer"));
        // After the reset the data identifier goes back to "0" and the location identifier is sent
        // as an empty string.
        assertEquals("", body(2).getString("location_identifer"));

        // Another app key resets the data identifier.
        Yodo1SharedPreferences.put(activity, "data_identifer", "9");
        assertTrue(Host.await(() -> "9".equals(Yodo1SharedPreferences.getString(activity, "data_identifer"))));
        config.onDestroy();
        config.init(activity, "other-key");
        // init alone, with no fetch, turns the stored "9" back into "0" when the app key differs.
        assertTrue(Host.await(() -> "0".equals(Yodo1SharedPreferences.getString(activity, "data_identifer"))));
    }

    @Test
    public void getSendsItsQueryAndFailsBeforeInit() throws Exception {
        final List<String> results = new ArrayList<String>();
        HttpStringListener listener = new HttpStringListener(null) {
            @Override
            public void onSuccess(int error_code, String error_message, JSONObject jsonObj) {
                results.add("ok " + jsonObj);
            }

            @Override
            public void onFailure(int error_code, String error_message) {
                results.add("failed " + error_code);
            }
        };
        Yodo1HttpManage http = Yodo1HttpManage.getInstance();
        http.get(server.url("/q"), Collections.singletonMap("a b", "1"), listener);
        http.post(server.url("/p"), "{}", listener);
        // This is asserted with no await, so before initHttp both calls report failure code 0
        // before they return.
        assertEquals(java.util.Arrays.asList("failed 0", "failed 0"), results);

        http.initHttp(org.robolectric.RuntimeEnvironment.getApplication());
        server.replies.add("{\"name\":\"x\"}");
        http.get(server.url("/q"), Collections.singletonMap("a b", "1"), listener);
        assertTrue(Host.await(() -> results.size() == 3));
        // The query key "a b" reaches the server form-encoded, with its space as '+'.
        assertTrue(server.requests.get(0).startsWith("GET /q?a+b=1"));
        assertEquals("ok {\"name\":\"x\"}", results.get(2));

        server.replies.add("not json");
        http.post(server.url("/p"), "{}", listener);
        assertTrue(Host.await(() -> results.size() == 4));
        // A reply that is not JSON is reported through onFailure with code 10102, not through
        // onSuccess.
        assertEquals("failed 10102", results.get(3));
    }
}
