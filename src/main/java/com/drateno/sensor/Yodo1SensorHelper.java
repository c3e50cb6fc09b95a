package com.drateno.sensor;

import android.content.Context;

import com.drateno.sdk.kit.YLog;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Hands Yodo1Sensor's calls on to the SensorsData SDK, which sends them to the server URL given at
 * init.
 */
public class Yodo1SensorHelper {
    private static final String TAG = "[Yodo1SensorHelper] ";
    private static Yodo1SensorHelper instance;
    /**
     * Records only that init ran. Host.reset sets it back to false between tests.
     */
    private boolean initialized = false;

    public static synchronized Yodo1SensorHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1SensorHelper();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Starts SensorsData with the server URL; debugMode switches its log on.
     */
    public void init(Context context, String serverUrl, boolean debugMode) {
        YLog.d(TAG + "init, serverUrl: " + serverUrl + ", debugMode: " + debugMode);
        // initialized turns true only if the start returns without throwing. Nothing here stops a
        // second init.
        SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions(serverUrl).enableLog(debugMode));
        initialized = true;
    }

    public void login(String loginId) {
        // None of the calls from here on check initialized.
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    public void loginOut() {
        SensorsDataAPI.sharedInstance().logout();
    }

    public void profileSet(JSONObject properties) {
        SensorsDataAPI.sharedInstance().profileSet(properties);
    }

    public void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public String getAnonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    public String getLoginId() {
        return SensorsDataAPI.sharedInstance().getLoginId();
    }

    /**
     * Sends what SensorsData still holds before the activity goes.
     */
    public void onDestroy() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
