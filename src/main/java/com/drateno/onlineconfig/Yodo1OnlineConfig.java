/*
 * Fetches a remote JSON configuration for one app key, caches it on disk and in shared
 * preferences, and answers key lookups from that cache. init records the context and key, and
 * resets the stored data identifier to "0" when the stored app key, package name or version name
 * differs from the current one. initConfig reads a last-known location, which is sent with later
 * requests. getOnlineConfig allows one request per 20 minutes and posts a signed body on a worker
 * thread; on success it saves the new identifiers, data, test-mode info and report fields and then
 * calls the listener. On a failure other than code 10 it fetches a static file named by the MD5 of
 * the app key, and adopts it only when its data identifier is numerically larger than the stored
 * one.
 */
package com.drateno.onlineconfig;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1PermissonUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance() 获取的类实例是单例的
 */
public class Yodo1OnlineConfig {
    private static final String TAG = "[Yodo1OnlineConfig] ";
    private static final String KEY_LOCATION_IDENTIFER = "location_identifer";
    /**
     * Holds a number of hours as a string; checkIdentifier compares it with the time elapsed since
     * KEY_TIMESTAMP_GET_DATA.
     */
    private static final String KEY_LOCATION_IDENTIFER_TTL = "location_identifer_ttl";
    private static final String KEY_DATA_IDENTIFER = "data_identifer";
    /**
     * File name handed to JsonCacheUtils for the cached "data" object; the log lines in
     * checkIdentifier call it onlineconfig.json.
     */
    private static final String KEY_CACHE_FILE_JSON = "onlineconfig";
    /**
     * init uses this key and the next two to spot a change of app key, package or version between
     * launches; the channel code key is written but never read in this class.
     */
    private static final String KEY_GAME_APP_KEY = "game_appkey";
    private static final String KEY_GAME_PACKAGE_NAME = "game_packagename";
    private static final String KEY_GAME_VERSION_NAME = "game_version";
    private static final String KEY_GAME_CHANNEL_CODE = "game_channelcode";
    /**
     * Written as epoch milliseconds on every successful request and read back by checkIdentifier
     * to measure the location identifier's age.
     */
    private static final String KEY_TIMESTAMP_GET_DATA = "timestamp_getdata";
    /**
     * These three keys are written by saveTestModeData, and getJsonTestData reads the test info
     * back.
     */
    private static final String KEY_ONLINE_CONFIG_TEST_DEVICE = "OnlineConfigParams_TestDevice";
    private static final String KEY_ONLINE_CONFIG_TEST_DEVICE_SOURCE = "OnlineConfigParams_TestDeviceSource";
    private static final String KEY_ONLINE_CONFIG_TEST_INFO = "OnlineConfigParams_TestInfo";
    private static final String KEY_ONLINE_CONFIG_REPORT_FIELDS = "report_fields";
    private static final String URL_ONLINE_CONFIG_PRODUCT = "https://olc.yodo1api.com/config/getDataV2/";
    private static final String URL_ONLINE_CONFIG_CDN = "https://ocd.yodo1api.com/configfiles/";
    /**
     * Starts as the production URL; setBuildEnvironment replaces it for all later requests.
     */
    private String buildEnvUrl = URL_ONLINE_CONFIG_PRODUCT;
    
    /**
     * Sent as data_identifer; "0" is the value used whenever there is no cached file or the
     * location identifier has expired.
     */
    private String dataIdentifier;
    private String locationIdentifier;
    private String appKey;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile Yodo1OnlineConfig instance;

    /**
     * Time of the last request in milliseconds; 0 makes the 20-minute throttle pass at once
     * because the current time is far larger than 20 minutes.
     */
    private static long time = 0;
    /**
     * Set only by a successful init; getOnlineConfig returns early while it is false.
     */
    private volatile boolean initialized = false;
    /**
     * Parsed copies that are kept until onDestroy; writing a new cache file does not replace them,
     * so getJsonData goes on returning the object parsed first.
     */
    private JSONObject dataObj = null;
    private JSONObject testObj = null;
    /**
     * Coordinates as two-decimal strings filled by getLocation; they stay empty when no location
     * is available.
     */
    private String locationLongitude = "";
    private String locationLatitude = "";
    /**
     * Static, so the context given to init or initConfig is shared by every caller of the
     * singleton.
     */
    private static Context context;

    private Yodo1OnlineConfig() {
    }

    public static Yodo1OnlineConfig getInstance() {
        if (instance == null) {
            synchronized (Yodo1OnlineConfig.class) {
                if (instance == null) {
                    instance = new Yodo1OnlineConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the throttle time, so the next request goes out at once. Clearing initialized lets
     * init run again, but appKey and context keep their old values until it does.
     */
    public void onDestroy() {
        time = 0;
        initialized = false;
        dataObj = null;
        testObj = null;
        locationLongitude = "";
        locationLatitude = "";
    }
    
    public void setBuildEnvironment(String url) {
        buildEnvUrl = url;
    }

    private String getRequestUrl() {
        return buildEnvUrl;
    }

   /**
    * Any JSON exception is logged and the partly filled object is still returned, so a failure
    * never stops the request being sent.
    */
   private JSONObject getRequestBody(String deviceId) {
        String timestamp = "" + System.currentTimeMillis();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("game_appkey", appKey);
            dataJson.put("device_id", deviceId);
            dataJson.put("version", SysUtils.getVersionName(context));
            dataJson.put("channel", Yodo1SdkUtils.getPublishCode(context));
            dataJson.put("sdk_type", Yodo1SdkUtils.getSdkType(context));
            dataJson.put("sdk_version", Yodo1SdkUtils.getSdkVersion(context));
            dataJson.put("data_identifer", dataIdentifier);
            dataJson.put("location_identifer", locationIdentifier);
            dataJson.put("location_lng", locationLongitude);
            dataJson.put("location_lat", locationLatitude);
            dataJson.put("timestamp", timestamp);
            // The sign covers the same timestamp string that goes into the body, together with the
            // app key, version name and channel.
            dataJson.put("sign", getSign(appKey, SysUtils.getVersionName(context), Yodo1SdkUtils.getPublishCode(context), timestamp));
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        return dataJson;
    }

    private String getSign(String appKey, String versionName, String channel, String timestamp) {
        // The parts are joined with no separator before the fixed suffix; for example appKey "ab",
        // version "1.0", channel "c" and timestamp "123" give the input "ab1.0c123" followed by
        // the suffix.
        return MD5EncodeUtil.MD5Encode(appKey + versionName + channel + timestamp + "drateno");
    }

    /**
     * Recomputes both identifiers from stored state and saves them; postRequest calls it just
     * before building the body, which reads these fields.
     */
    private void checkIdentifier() {
        String identifer = Yodo1SharedPreferences.getString(context, KEY_DATA_IDENTIFER);
        // A stored text "null" counts as missing, the same as an empty value.
        if (!TextUtils.isEmpty(identifer) && !"null".equals(identifer)) {
            dataIdentifier = identifer;
        } else {
            dataIdentifier = "0";
        }
        String jsonStr = JsonCacheUtils.readJson(context, KEY_CACHE_FILE_JSON);
        // With no cached file the identifier is forced to "0", even if a non-zero value was
        // stored.
        if (TextUtils.isEmpty(jsonStr)) {
            YLog.d(KEY_CACHE_FILE_JSON + ".json not exist ");
            dataIdentifier = "0";
        } else {
            YLog.d(KEY_CACHE_FILE_JSON + ".json exist " + jsonStr.length());
        }

        locationIdentifier = Yodo1SharedPreferences.getString(context, KEY_LOCATION_IDENTIFER);
        if (!TextUtils.isEmpty(locationIdentifier)) {
            String locationTTL = Yodo1SharedPreferences.getString(context, KEY_LOCATION_IDENTIFER_TTL);
            String getdatatime = Yodo1SharedPreferences.getString(context, KEY_TIMESTAMP_GET_DATA);
            try {
                long ttlHours = Long.parseLong(locationTTL);
                long getdataTime = Long.parseLong(getdatatime);
                long currenTime = System.currentTimeMillis();
                // TTL 单位为小时
                long diff = currenTime - getdataTime;
                // Example: a ttl of "24" and a last fetch 25 hours ago give a diff of 90,000,000
                // ms, which is above 86,400,000, so both identifiers are reset.
                if (diff > (ttlHours * 60 * 60 * 1000)) {
                    locationIdentifier = "";
                    dataIdentifier = "0";
                }

            } catch (NumberFormatException e) {
                // An unparseable TTL or fetch timestamp clears only the location identifier; the
                // data identifier keeps its value.
                locationIdentifier = "";
            }
        } else {
            locationIdentifier = "";
        }
        // Saving here means the reset values are stored even if the request later fails.
        Yodo1SharedPreferences.put(context, KEY_DATA_IDENTIFER, dataIdentifier);
        Yodo1SharedPreferences.put(context, KEY_LOCATION_IDENTIFER, locationIdentifier);
    }

    /**
     * Each call creates a new cached pool, runs the task and calls shutdown at once, so the pool's
     * thread ends when the task returns; the result reaches the listener through Yodo1HttpManage.
     */
    private void postRequest(final HttpStringListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The worker thread gets its own Looper. It is quit once the request is posted, so
                // loop() returns and the thread ends.
                Looper.prepare();
                YLog.i(TAG, "子线程开始请求OnLineConfig数据。");

                // The advertising ID is tried first; if it throws or is empty, the platform device
                // ID is used, and the chosen ID is stored under "YDEVICEID".
                String deviceId = null;
                try {
                    deviceId = Yodo1DeviceUtils.getGoogleAdId(context);
                } catch (Exception e) {
                    YLog.i(TAG, e);
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Yodo1DeviceUtils.getDeviceId(context);
                }
                Yodo1SharedPreferences.put(context, "YDEVICEID", deviceId);
                checkIdentifier();
                Yodo1HttpManage.getInstance().post(getRequestUrl(), getRequestBody(deviceId), listener);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(runnable);
        executor.shutdown();
    }

    /**
     * Returns null when no context was set, otherwise the cached parsed object or a new parse of
     * the cache file. A malformed file throws JSONException and leaves dataObj null.
     */
    public JSONObject getJsonData() throws JSONException {
        if (context == null) {
            return null;
        }
        if (dataObj != null) {
            return dataObj;
        }
        String jsonStr = JsonCacheUtils.readJson(context, KEY_CACHE_FILE_JSON);
        if (!TextUtils.isEmpty(jsonStr)) {
            dataObj = new JSONObject(jsonStr);
        } else {
            dataObj = null;
        }
        return dataObj;
    }
    
    /**
     * Reads the file again on each call and does not parse it, so a non-empty but malformed file
     * still counts as data.
     */
    public boolean hasData() {
        if (context == null) {
            return false;
        }
        
        String jsonStr = JsonCacheUtils.readJson(context, KEY_CACHE_FILE_JSON);
        return !TextUtils.isEmpty(jsonStr);
    }

    /**
     * Unlike getJsonData this does not check context first; an empty stored value yields null, and
     * a malformed one throws JSONException.
     */
    public JSONObject getJsonTestData() throws JSONException {
        if (testObj != null) {
            return testObj;
        }
        String jsonStr = Yodo1SharedPreferences.getString(context, KEY_ONLINE_CONFIG_TEST_INFO);
        if (!TextUtils.isEmpty(jsonStr)) {
            testObj = new JSONObject(jsonStr);
        } else {
            testObj = null;
        }
        return testObj;
    }

    /**
     * A missing is_test_model is stored as false and a missing test_list as an empty string, which
     * getJsonTestData treats as having no test data.
     */
    private void saveTestModeData(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        Yodo1SharedPreferences.put(context, KEY_ONLINE_CONFIG_TEST_DEVICE, jsonObj.optBoolean("is_test_model"));
        Yodo1SharedPreferences.put(context, KEY_ONLINE_CONFIG_TEST_DEVICE_SOURCE, jsonObj.optString("device_source"));
        JSONObject testObj = jsonObj.optJSONObject("test_list");
        String testInfo;
        if (testObj == null) {
            testInfo = "";
        } else {
            testInfo = testObj.toString();
        }
        Yodo1SharedPreferences.put(context, KEY_ONLINE_CONFIG_TEST_INFO, testInfo);
    }

    /**
     * A missing report_fields array is stored as an empty string, so getReportFields then returns
     * null.
     */
    private void saveReportFields(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONArray array = jsonObject.optJSONArray("report_fields");
        String fields;
        if (array == null) {
            fields = "";
        } else {
            fields = array.toString();
        }
        Yodo1SharedPreferences.put(context, KEY_ONLINE_CONFIG_REPORT_FIELDS, fields);
    }

    /**
     * Parses the stored text on each call; a malformed value prints a stack trace and returns
     * null.
     */
    public JSONArray getReportFields() {
        String fieldsStr = Yodo1SharedPreferences.getString(context, KEY_ONLINE_CONFIG_REPORT_FIELDS);
        if (TextUtils.isEmpty(fieldsStr)) {
            return null;
        } else {
            JSONArray array = null;
            try {
                array = new JSONArray(fieldsStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return array;
        }
    }

    /**
     * Nothing is sent and the listener is never called when init has not succeeded or the throttle
     * is active. Example: the last request was at T and a call comes at T+5 min, so duration
     * 300,000 is below 1,200,000 and the call returns.
     */
    public void getOnlineConfig(final Yodo1OnlineConfigListener listener) {
        if (!initialized) {
            YLog.i(TAG, "已经初始化，return");
            return;
        }

        long duration = System.currentTimeMillis() - time;
        if (duration < 20 * 60 * 1000) {
            YLog.i(TAG, "重新请求时间未到,缓存20分钟,duration:" + duration);
            return;
        }
        // The time is stamped before the request is sent, so calls during the next 20 minutes are
        // dropped while it is in flight; the fallback branch resets the stamp to 0.
        time = System.currentTimeMillis();
        postRequest(new HttpStringListener(null) {
            @Override
            public void onSuccess(int error_code, String error_message, JSONObject jsonObj) {
                YLog.d(TAG + "onSuccess, error_code: " + error_code + ", error_message: " + error_message + ", jsonObj:" + jsonObj.toString());
                String dataIdentifer = jsonObj.optString(KEY_DATA_IDENTIFER);
                String locationIdentifer = jsonObj.optString(KEY_LOCATION_IDENTIFER);
                String locationIdentiferTtl = jsonObj.optString(KEY_LOCATION_IDENTIFER_TTL);
                // The data identifier is always replaced. A location identifier from the server is
                // stored only when none is stored yet, so the old one stays until checkIdentifier
                // clears it on TTL expiry.
                Yodo1SharedPreferences.put(context, KEY_DATA_IDENTIFER, dataIdentifer);
                if (TextUtils.isEmpty(Yodo1SharedPreferences.getString(context, KEY_LOCATION_IDENTIFER))) {
                    Yodo1SharedPreferences.put(context, KEY_LOCATION_IDENTIFER, locationIdentifer);
                }
                // The TTL and fetch time are refreshed on every success, which restarts the expiry
                // window of the kept location identifier.
                Yodo1SharedPreferences.put(context, KEY_LOCATION_IDENTIFER_TTL, locationIdentiferTtl);
                Yodo1SharedPreferences.put(context, KEY_TIMESTAMP_GET_DATA, "" + System.currentTimeMillis());
                JSONObject objData = jsonObj.optJSONObject("data");
                JsonCacheUtils.writeJson(context, objData, KEY_CACHE_FILE_JSON);
                saveTestModeData(jsonObj);
                saveReportFields(jsonObj);
                listener.getDataFinish(error_code, objData.toString());
            }
            
            @Override
            public void onFailure(int error_code, String error_message) {
				YLog.d(TAG + "onFailure, error_code: " + error_code + ", error_message: " + error_message);
                // For code 10 the listener gets the current cache file content, which may be
                // empty, instead of triggering the static-file fallback.
                if (error_code == 10) {
                    String result = JsonCacheUtils.readJson(context, KEY_CACHE_FILE_JSON);
                    listener.getDataFinish(error_code, result);
                } else {
                    // 其他错误时改为获取CDN静态参数
                    YLog.d(TAG + "获取在线参数异常, 需获取CDN静态参数...");
                    // Clearing the time lets the next getOnlineConfig call go out without waiting
                    // 20 minutes.
                    time = 0;
                    getCdnOnlineConfig(listener);
                }
            }
        });
    }
    
    private void getCdnOnlineConfig(final Yodo1OnlineConfigListener listener) {
        getCdnOnlineConfig(new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();
                YLog.d(TAG + "CDN onYodo1RequestComplete, the response string:" + resMsg);
                try {
                    if (resMsg != null) {
                        JSONObject jsonObj = new JSONObject(resMsg);
                        
                        // 对比CDN的数据标示与缓存的数据标示大小
                        String netDataIdentifer = jsonObj.optString(KEY_DATA_IDENTIFER);
                        // 获取缓存的数据根标示
                        String dataIdentifer = Yodo1SharedPreferences.getString(context, KEY_DATA_IDENTIFER);
                        // With no stored identifier the static file is compared against "0".
                        if (TextUtils.isEmpty(dataIdentifer)) {
                            dataIdentifer = "0";
                        }
                        
                        // Both values are compared as longs, for example "12" against "9" adopts
                        // the file. An empty or non-numeric identifier throws, which the catch
                        // below reports as -1 with an empty string.
                        if (Long.parseLong(netDataIdentifer) > Long.parseLong(dataIdentifer)) {
                            Yodo1SharedPreferences.put(context, KEY_DATA_IDENTIFER, netDataIdentifer);
                            JSONObject objData = jsonObj.optJSONObject("data");
                            JsonCacheUtils.writeJson(context, objData, KEY_CACHE_FILE_JSON);
                            saveTestModeData(jsonObj);
                            saveReportFields(jsonObj);
                            listener.getDataFinish(0, objData.toString());
                        } else {
                            // When the file is not newer, the listener gets code 0 with the
                            // existing cache content.
                            String jsonStr = JsonCacheUtils.readJson(context, KEY_CACHE_FILE_JSON);
                            listener.getDataFinish(0, jsonStr);
                        }
                    } else {
                        // A null response string is reported as -1 with an empty result.
                        listener.getDataFinish(-1, "");
                    }
                } catch (Exception e) {
                    YLog.d(TAG + "解析CDN静态参数异常, message: " + e.getMessage() + ", cause: " + e.getCause());
                    listener.getDataFinish(-1, "");
                }
            }
        });
    }
    
    private void getCdnOnlineConfig (final Yodo1RequestListener listener) {
        // The URL ends in the MD5 hex of the app key plus ".json". Success and failure both go
        // through getResponseObject to the same listener, which judges them only by the response
        // string.
        String url = URL_ONLINE_CONFIG_CDN + MD5EncodeUtil.MD5Encode(appKey) + ".json";
        Request<String> request = NoHttp.createStringRequest(url);
        YLog.d(TAG + "Connecting to the CDN configuration, the request url: " + request.url());
        Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                YLog.d(TAG + "Connect CDN configuration onSucceed, the response: " + response.get());
                Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(0, response);
                listener.onYodo1RequestComplete(resp);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                YLog.d(TAG + "Connect CDN configuration onFailed");
                Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(0, response);
                listener.onYodo1RequestComplete(resp);
            }
            
        }, false);
    }

    /**
     * An empty value counts as missing. Example: with {"a":""} and default "x", the key "a"
     * returns "x". Non-string values come back through optString, so 5 becomes "5". A parse
     * failure also returns the default.
     */
    public String getConfigParam(String key, String defaultValue) {
        String result = defaultValue;
        try {
            JSONObject obj = getJsonData();
            if (obj != null && !TextUtils.isEmpty(obj.optString(key))) {
                result = obj.optString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        YLog.d(TAG + "getConfigParam " + key + " = " + result);
        return result;
    }

    public void init(Context c, String key) {
        // Returns without setting initialized, so a later call with valid arguments can still
        // succeed.
        if (c == null || TextUtils.isEmpty(key)) {
            YLog.i(TAG, "appKey 为空，初始化失败。");
            return;
        }

        // A second init is ignored, even with a different key, until onDestroy clears the flag.
        if (initialized) {
            YLog.i(TAG, "init 已经初始化，return.");
            return;
        }
        initialized = true;
        appKey = key;
        context = c;
        YLog.v(TAG, "*********** Drateno Info ***********");
        YLog.v(TAG, "App Key: " + appKey);
        YLog.v(TAG, "AppPackageName: " + SysUtils.getPackageName(c));
        YLog.v(TAG, "AppVersionName: " + SysUtils.getVersionName(c));

        YLog.d(TAG, "Publish Channel: " + Yodo1SdkUtils.getPublishCode(c));
        YLog.v(TAG, "Sdk Type: " + Yodo1SdkUtils.getSdkType(c));
        YLog.v(TAG, "Sdk Version: " + Yodo1SdkUtils.getSdkVersion(c));
        YLog.d(TAG, "Sdk Mode: " + Yodo1SdkUtils.getSdkMode());
        YLog.v(TAG, "*********** Drateno Info ***********");

        String appKeyTmp = Yodo1SharedPreferences.getString(c, KEY_GAME_APP_KEY);
        String pkgNameTmp = Yodo1SharedPreferences.getString(c, KEY_GAME_PACKAGE_NAME);
        String versionNameTmp = Yodo1SharedPreferences.getString(c, KEY_GAME_VERSION_NAME);
        // 对比缓存的APPKEY是否与请求的APPKEY一致, 不一致重置标示为0
        if (!TextUtils.isEmpty(appKeyTmp) && !appKeyTmp.equals(appKey)) {
            Yodo1SharedPreferences.put(c, KEY_DATA_IDENTIFER, "0");
        }
        
        // 对比缓存的包名是否与请求的包名一致, 不一致重置标示为0
        if (!TextUtils.isEmpty(pkgNameTmp) && !pkgNameTmp.equals(SysUtils.getPackageName(c))) {
            Yodo1SharedPreferences.put(c, KEY_DATA_IDENTIFER, "0");
        }
        
        // 对比缓存的版本号是否与请求的版本号一致, 不一致重置标示为0
        if (!TextUtils.isEmpty(versionNameTmp) && !versionNameTmp.equals(SysUtils.getVersionName(c))) {
            Yodo1SharedPreferences.put(c, KEY_DATA_IDENTIFER, "0");
        }
        
        // The current values are always saved, so the next launch compares against this one.
        Yodo1SharedPreferences.put(c, KEY_GAME_APP_KEY, appKey);
        Yodo1SharedPreferences.put(c, KEY_GAME_PACKAGE_NAME, SysUtils.getPackageName(c));
        Yodo1SharedPreferences.put(c, KEY_GAME_VERSION_NAME, SysUtils.getVersionName(c));
        Yodo1SharedPreferences.put(c, KEY_GAME_CHANNEL_CODE, Yodo1SdkUtils.getPublishCode(c));
    }

    /**
     * Sets context without setting initialized; calling it before getOnlineConfig is what puts
     * coordinates into the request body.
     */
    public void initConfig(Context c) {
        context = c;
        getLocation();
    }
    
    /**
     * Uses only the last known fix and requests no updates, trying GPS first and then the network
     * provider; when both are null the coordinates keep their earlier values.
     */
    private void getLocation() {
        try {
            String[] ManiFestPermissionCoarse = {"android.permission.ACCESS_COARSE_LOCATION"};
            String[] ManiFestPermissionFine = {"android.permission.ACCESS_FINE_LOCATION"};
            // The first pair of checks goes through hasPermissionForManifest and the second
            // through hasPermission; at each step, passing either the coarse or the fine check is
            // enough to go on.
            boolean isNeedCheckCoarse = Yodo1PermissonUtils.hasPermissionForManifest(context, ManiFestPermissionCoarse);
            boolean isNeedCheckFine = Yodo1PermissonUtils.hasPermissionForManifest(context, ManiFestPermissionFine);
            if (isNeedCheckCoarse || isNeedCheckFine) {
                boolean GPSPermissionCheckCoarse = Yodo1PermissonUtils.hasPermission(context, ManiFestPermissionCoarse);
                boolean GPSPermissionCheckFine = Yodo1PermissonUtils.hasPermission(context, ManiFestPermissionFine);
                if (GPSPermissionCheckCoarse || GPSPermissionCheckFine) {
                    //获取GPS定位
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        YLog.d(TAG + "getLocation 当前GPS定位经纬度为: getLatitude = " + location.getLatitude() + ", getLongitude = " + location.getLongitude());
                        // Rounded to two decimals, for example 121.4737 becomes "121.47".
                        locationLongitude = String.format("%.2f", location.getLongitude());
                        locationLatitude = String.format("%.2f", location.getLatitude());
                    } else {
                        //获取网络定位
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            YLog.d(TAG + "getLocation 当前网络定位经纬度为: getLatitude = " + location.getLatitude() + ", getLongitude = " + location.getLongitude());
                            locationLongitude = String.format("%.2f", location.getLongitude());
                            locationLatitude = String.format("%.2f", location.getLatitude());
						}
                    }
                } else {
                    YLog.d(TAG + "getLocation 当前应用未授权获取到定位权限");
				}
            } else {
                YLog.d(TAG + "getLocation Manifest中缺少 ACCESS_COARSE_LOCATION 定位权限");
			}
			
        } catch (Exception e) {
            // Any exception is logged without its details and leaves the coordinates unchanged.
            YLog.d(TAG + "getLocation 当前定位异常");
        }
    }
}
