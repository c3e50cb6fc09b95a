/*
 * Static facade over Yodo1SensorHelper that gates analytics calls on online-config switches. init
 * reads "Sensors_Switch" from Yodo1OnlineConfig, and only when it equals "on" does it set the
 * enabled flag and start the helper with the configured server URL and debug flag. Every other
 * public method returns early unless that flag is set, with the getters returning an empty string,
 * so init has to run first. track merges extra key/value fields from online config into the
 * caller's JSON before forwarding it. trackAppStartup and trackAppQuit build timestamp events on
 * top of track.
 */
package com.drateno.sensor;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1Sensor {
    /**
     * Fetched once, when the class loads, and shared by every call.
     */
    private static Yodo1SensorHelper helper = Yodo1SensorHelper.getInstance();

    private static final String TAG ="[Yodo1Sensor] ";

    private static final String KEY_SENSORS_SWITCH = "Sensors_Switch";
    private static final String KEY_SENSORS_SWITCH_DEBUG_MODE = "Sensors_Switch_DebugMode";
    private static final String KEY_SENSORS_SERVER_URL = "Sensors_ServerUrl";

    private static final String DEFAULT_RELEASE_URL = "https://analytics.example/sa?project=production&token=YOUR_SENSORS_TOKEN";

    // 开关
    private static boolean enabled = false;

    // Private Static methods

    /**
     * 配置sensor服务器地址
     */
    private static String getServerUrl() {
        // Falls back to DEFAULT_RELEASE_URL when online config has no value for the key.
        return Yodo1OnlineConfig.getInstance().getConfigParam(KEY_SENSORS_SERVER_URL, DEFAULT_RELEASE_URL);
    }

    /**
     * 配置sensor是否启用
     */
    private static boolean isEnabled() {
        // Only the exact lowercase string "on" enables; a missing key defaults to "off", and
        // values such as "ON" or "true" also leave the sensor off.
        return Yodo1OnlineConfig.getInstance().getConfigParam(KEY_SENSORS_SWITCH, "off").equals("on");
    }

    /**
     * 配置sensor是否启用调试模式
     */
    private static boolean isDebugMode() {
        return Yodo1OnlineConfig.getInstance().getConfigParam(KEY_SENSORS_SWITCH_DEBUG_MODE, "off").equals("on");
    }

    /**
     * 添加额外上报字段
     *
     * @param properties Json
     */
    private static void appendReportFields(JSONObject properties) {
        JSONArray array = Yodo1OnlineConfig.getInstance().getReportFields();

        // No configured fields means the caller's properties are forwarded unchanged.
        if(array == null) return;

        for (int i = 0; i < array.length(); i++) {
            // Each element is parsed on its own; one that is not an object with string fields
            // throws JSONException, is skipped, and the loop moves on.
            try {
                JSONObject obj = array.getJSONObject(i);
                String key = null;
                String value = null;

                if (obj.has("key")) {
                    key = obj.getString("key");
                }

                if (obj.has("value")) {
                    value = obj.getString("value");
                }

                // Entries with no "key" or an empty key are skipped. A configured field replaces a
                // caller property with the same key, and an entry with a key but no "value" puts
                // null, which in org.json removes that key from properties.
                if (!TextUtils.isEmpty(key)) {
                    properties.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }//end for
    }

    //========================== Public methods ==========================

    /**
     * 初始化接口
     */
    public static void init(Context context) {

        YLog.d(TAG+"The Yodo1Sensor init  method is called...");

        // If the helper is already initialized, this returns without reading config and without
        // changing enabled, so calling init again never toggles the switch.
        if(helper.isInitialized()) {
            return;
        }

        // The switch is read only here; later config changes do not flip enabled, because no other
        // method writes it.
        if (isEnabled()) {
            enabled = true;
            YLog.d(TAG+"The sensor is turn on....");
            helper.init(context, getServerUrl(), isDebugMode());
        }else {
            enabled = false;
            YLog.d(TAG+"The sensor is turn off....");
        }
    }

    /**
     * 登录接口
     *
     * @param loginId 登录ID
     */
    public static void login(String loginId) {
        if(!enabled) {
            return;
        }
        YLog.d(TAG+"The login method is called...");
        helper.login(loginId);
    }

    /**
     * 登出接口
     */
    public static void loginOut() {
        if(!enabled) {
            return;
        }
        YLog.d(TAG+"The loginOut method is called...");
        helper.loginOut();
    }

    /**
     * 用户属性设置
     * @param properties Json
     */
    public static void profileSet(JSONObject properties) {
        if(!enabled) {
            return;
        }
        YLog.d(TAG+"The profileSet method is called...");
        helper.profileSet(properties);
    }

    /**
     * 事件打点
     * @param event 事件ID
     * @param properties Json
     */
    public static void track(String event, JSONObject properties) {
        if (!enabled) {
            return;
        }
        YLog.d(TAG+"The track method is called...");
        // This modifies the caller's object in place, and properties must be non-null whenever
        // report fields are configured, since only JSONException is caught there.
        appendReportFields(properties);
        helper.track(event, properties);
    }

    /**
     *  获取anonymousId
     */
    public static String getAnonymousId() {
        if (!enabled) {
            // A disabled sensor reports an empty string, not null.
            return "";
        }
        YLog.d(TAG+"The getAnonymousId method is called...");
        return helper.getAnonymousId();
    }

    /**
     *  获取loginId
     */
    public static String getLoginId() {
        if (!enabled) {
            return "";
        }
        YLog.d(TAG+"The getLoginId method is called...");
        return helper.getLoginId();
    }

    /**
     * 销毁生命周期
     */
    public static void destroy() {
        if (!enabled) {
            return;
        }
        YLog.d(TAG+"The onDestroy of activity life cycle method is called...");
        helper.onDestroy();
    }

    /**
     * 启动时上报
     */
    public static void  trackAppStartup() {
        if (!enabled) {
            return;
        }

        JSONObject properties = new JSONObject();
        try {
            // The timestamp is sent as a decimal string of epoch milliseconds, not as a number.
            properties.put("startTime", System.currentTimeMillis() + "");
            track("startup", properties);

            YLog.d(TAG+" track event : startup");
        } catch (JSONException e) {
            YLog.d(TAG+" track startup error to sensor : " + e.getMessage());
        }
    }

    /**
     *  退出应用时上报
     */
    public static void trackAppQuit() {
        if (!enabled) {
            return;
        }

        JSONObject properties = new JSONObject();
        try {
            // Same shape as the startup event: an "end" event carrying the current millis as a
            // string.
            properties.put("endTime", System.currentTimeMillis() + "");
            track("end", properties);

            YLog.d(TAG+ " track event : end");
        } catch (JSONException e) {
            YLog.d(TAG+" track end error to sensor : " + e.getMessage());
        }
    }

}
