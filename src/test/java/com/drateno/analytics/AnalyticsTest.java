/*
 * Checks the analytics SDK through its public facade and its Unity bridge, in a Robolectric host.
 * A RecordingAdapter is put into the adapter factory's map beside the UMeng adapter, so lifecycle
 * calls and gated calls show up by name and in order. Other checks read the SDK's log lines or the
 * super-property JSON it returns. setUp runs Host.reset, which clears the adapter map and the
 * helper statics before each test.
 */
package com.drateno.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.analytics.unity.UnityYodo1Analytics;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.host.Host;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** An adapter beside UMeng's that records what reaches it. */
    public static class RecordingAdapter extends AdapterAnalyzeBase {
        /**
         * Entries in call order. Activity-result and new-intent calls record nothing, and no
         * expected list in these tests contains "createApplication".
         */
        final List<String> calls = new ArrayList<String>();

        /**
         * Returns the same key, "Recorder", that the test puts the adapter under.
         */
        @Override public String getAnalyzeCode() { return "Recorder"; }
        @Override public void onCreateApplication(Application application) { calls.add("createApplication"); }
        @Override public void onCreate(Activity activity) { calls.add("create"); }
        @Override public void onStart(Activity activity) { calls.add("start"); }
        @Override public void onResume(Activity activity) { calls.add("resume"); }
        @Override public void onPause(Activity activity) { calls.add("pause"); }
        @Override public void onRestart(Activity activity) { calls.add("restart"); }
        @Override public void onStop(Activity activity) { calls.add("stop"); }
        @Override public void onDestroy(Activity activity) { calls.add("destroy"); }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void onNewIntent(Activity activity, Intent intent) { }
        @Override public void missionBegin(String missionId) { calls.add("missionBegin"); }
        @Override public void login(Yodo1DMPAccount account) { calls.add("login"); }
        @Override public void onValidateInAppPurchase(android.content.Context context, String itemName, String localizedPrice,
                                                      String itemOrderID, String paymentLabel, String iapCurrency,
                                                      java.util.HashMap<String, String> iapExtend) { calls.add("validate"); }
    }

    private final RecordingAdapter recorder = new RecordingAdapter();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private ActivityController<Host.HostActivity> startWithRecorder() throws Exception {
        // Order: the provider first, then the recorder joins the map, then the activity's inits
        // run. This way the recorder is in the map when the lifecycle starts.
        Host.createProvider();
        Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().put("Recorder", recorder);
        return org.robolectric.Robolectric.buildActivity(Host.HostActivity.class).setup();
    }

    @Test
    public void startFindsUMengAndHandsTheLifecycleToEveryAdapter() throws Exception {
        ActivityController<Host.HostActivity> controller = startWithRecorder();

        // The UMeng adapter is found under its code and reports SDK version 6.1.4.
        AdapterAnalyzeBase umeng = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get("UMeng");
        assertEquals("UMeng", umeng.getAnalyzeCode());
        assertEquals("6.1.4", umeng.getSDKVesion());
        // create comes once, through initSDK; the observer sends the rest.
        assertEquals(java.util.Arrays.asList("create", "start", "resume"), recorder.calls);
        // UMeng takes the calls only with the app key of the manifest; it logs its refusal in debug mode.
        MobclickAgent.setDebugMode(true);
        controller.pause().resume();
        // The track save and submit between the lifecycle steps add nothing to the recorder's
        // list, as the next assertion shows.
        Yodo1Analytics.saveTrack("shop", "item", "sword");
        Yodo1Analytics.submitTrack(controller.get(), "shop");
        // Full teardown adds pause, stop and destroy, which gives the eight entries asserted next.
        controller.pause().stop().destroy();
        assertEquals(java.util.Arrays.asList("create", "start", "resume", "pause", "resume", "pause", "stop", "destroy"),
                recorder.calls);
        // If any log line reports a missing app key, the test fails and shows that line.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.tag + ": " + log.msg, String.valueOf(log.msg).contains("Appkey is missing"));
        }

        // The privacy setters reach the adapter's privacy object. The age flag is never set, so it
        // stays false.
        Yodo1Analytics.setUserConsent(true);
        Yodo1Analytics.setDoNotSell(true);
        assertTrue(recorder.getPrivacy().isHasUserConsent());
        assertTrue(recorder.getPrivacy().isDoNotSell());
        assertFalse(recorder.getPrivacy().isAgeRestrictedUser());
    }

    @Test
    public void anInitWithTheApplicationLeavesTheAdaptersToTheActivity() throws Exception {
        Host.createProvider();
        Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().put("Recorder", recorder);
        // Inits with the Application first, then the activity inits again. The recorder still sees
        // create, start and resume once each, so the Application init sends it none of these.
        Yodo1Analytics.initSDK(org.robolectric.RuntimeEnvironment.getApplication(), Host.APP_KEY);
        org.robolectric.Robolectric.buildActivity(Host.HostActivity.class).setup();
        assertEquals(java.util.Arrays.asList("create", "start", "resume"), recorder.calls);
    }

    @Test
    public void gatedCallsAreRefusedWithoutAValidSignature() throws Exception {
        startWithRecorder();
        // Clears what startup recorded, so only the effects of the gated calls are counted.
        recorder.calls.clear();
        ShadowLog.clear();

        Yodo1Analytics.onMissionBegion("level-1");
        Yodo1Analytics.login(new Yodo1DMPAccount());
        // Three gated calls with a made-up key and signature. None reaches the adapter, and each
        // logs one refusal under the SDK's tag, which the filter below counts.
        Yodo1Analytics.onValidateInAppPurchase("key", "signature", "{}", "item", "order");

        assertEquals(Collections.emptyList(), recorder.calls);
        long refusals = ShadowLog.getLogsForTag("drateno-games-sdk").stream()
                .filter(log -> log.msg.contains("验证签名失败")).count();
        assertEquals(3, refusals);
    }

    @Test
    public void trackedValuesAreBufferedUntilSubmitted() throws Exception {
        Activity activity = Host.start().get();
        ShadowLog.clear();

        // onTrack logs nothing that starts with the submitTrack prefix, so only the submit lines
        // are kept.
        Yodo1Analytics.onTrack(activity, "open");
        Yodo1Analytics.saveTrack("shop", "item", "sword");
        // Saving the same key again replaces its value, so "item" ends as "shield" and the first
        // value is not kept.
        Yodo1Analytics.saveTrack("shop", "item", "shield");
        Yodo1Analytics.submitTrack(activity, "shop");
        // The first submit sends the buffer and drops the event. The second submit therefore finds
        // no event "shop" and logs an error.
        Yodo1Analytics.submitTrack(activity, "shop");

        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("drateno-games-sdk")) {
            if (log.msg.startsWith("Umeng, submitTrack")) messages.add(log.msg);
        }
        assertEquals(java.util.Arrays.asList(
                "Umeng, submitTrack, submit key : item, value : shield",
                "Umeng, submitTrack error, event not find, eventName = shop"), messages);
    }

    @Test
    public void superPropertiesComeBackUntilUnregisteredOrCleared() throws Exception {
        Activity activity = Host.start().get();

        Yodo1Analytics.onRegisterSuperProperty(activity, "vip", "gold");
        Yodo1Analytics.onRegisterSuperProperty(activity, "level", 7);
        assertEquals("gold", Yodo1Analytics.onGetSuperProperty(activity, "vip"));
        // The JSON keeps insertion order, "vip" then "level", and 7 is stored as a number.
        assertEquals("{\"vip\":\"gold\",\"level\":7}", Yodo1Analytics.onGetSuperPropertys(activity));

        Yodo1Analytics.onUnregisterSuperProperty(activity, "vip");
        // An unregistered key reads back as null, and clearing empties the object to "{}".
        assertNull(Yodo1Analytics.onGetSuperProperty(activity, "vip"));
        Yodo1Analytics.onClearSuperProperties(activity);
        assertEquals("{}", Yodo1Analytics.onGetSuperPropertys(activity));
    }

    @Test
    public void unityReachesTheSamePathsFromItsStringArguments() throws Exception {
        Host.createProvider();
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge takes a JSON config whose appKey field carries the key.
        UnityYodo1Analytics.initSDK(activity, "{\"appKey\":\"" + Host.APP_KEY + "\",\"gaCustomDimensions01\":[\"a\"]}");

        // String arguments are parsed by type: "3" is stored as the number 3 and "2.5" as 2.5. The
        // single-key getter still returns "3" as text.
        UnityYodo1Analytics.onRegisterSuperPropertyWithIntValue("level", "3");
        UnityYodo1Analytics.onRegisterSuperPropertyWithDoubleValue("score", "2.5");
        assertEquals("3", UnityYodo1Analytics.onGetSuperProperty("level"));
        assertEquals("{\"level\":3,\"score\":2.5}", UnityYodo1Analytics.onGetSuperPropertys());
        UnityYodo1Analytics.onClearSuperProperties();
        assertEquals("{}", UnityYodo1Analytics.onGetSuperPropertys());
    }
}
