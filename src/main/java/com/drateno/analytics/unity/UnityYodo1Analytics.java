package com.drateno.analytics.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.analytics.entity.Yodo1GASetting;
import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge from Unity to the static Yodo1Analytics facade; the Unity side passes structured data as
 * JSON strings and typed numbers as text.
 */
public class UnityYodo1Analytics {

    /**
     * Set only by initSDK; every method that passes the activity to the facade receives null if
     * initSDK was never called.
     */
    private static Activity activity;

    /**
     * Initialize the SDK
     *
     * @param activity Activity
     * @param json     Configuration parameter
     */
    public static void initSDK(Activity activity, String json) {
        // The activity is stored before the JSON is parsed, so it is kept even when parsing fails.
        UnityYodo1Analytics.activity = activity;
        try {
            // Malformed JSON throws here and the catch skips the rest, including
            // Yodo1Analytics.initSDK, so the SDK is not initialized at all.
            JSONObject jsonObject = new JSONObject(json);
            String appkey = "";
            if (jsonObject.has("appKey")) {
                // A missing appKey leaves an empty string.
                appkey = jsonObject.optString("appKey");
            }
            // A key that is present but holds no array yields null from optJSONArray, so that
            // dimension is skipped.
            JSONArray gaCustomDimensions01 = jsonObject.has("gaCustomDimensions01") ? jsonObject.optJSONArray("gaCustomDimensions01") : null;
            JSONArray gaCustomDimensions02 = jsonObject.has("gaCustomDimensions02") ? jsonObject.optJSONArray("gaCustomDimensions02") : null;
            JSONArray gaCustomDimensions03 = jsonObject.has("gaCustomDimensions03") ? jsonObject.optJSONArray("gaCustomDimensions03") : null;
            JSONArray gaResourceCurrencies = jsonObject.has("gaResourceCurrencies") ? jsonObject.optJSONArray("gaResourceCurrencies") : null;
            JSONArray gaResourceItemTypes = jsonObject.has("gaResourceItemTypes") ? jsonObject.optJSONArray("gaResourceItemTypes") : null;
            Yodo1GASetting gaSetting = new Yodo1GASetting();
            if (gaCustomDimensions01 != null) {
                gaSetting.setGaCustomDimensions01(getList(gaCustomDimensions01));
            }
            if (gaCustomDimensions02 != null) {
                gaSetting.setGaCustomDimensions02(getList(gaCustomDimensions02));
            }
            if (gaCustomDimensions03 != null) {
                gaSetting.setGaCustomDimensions03(getList(gaCustomDimensions03));
            }
            if (gaResourceCurrencies != null) {
                gaSetting.setGaResourceCurrencies(getList(gaResourceCurrencies));
            }
            if (gaResourceItemTypes != null) {
                gaSetting.setGaResourceItemTypes(getList(gaResourceItemTypes));
            }
            // The settings object is built and passed on, but the facade only logs this call.
            Yodo1Analytics.gaCustomDimensions(gaSetting);
            String appsflyerCustomUserID = "";
            if (jsonObject.has("appsflyerCustomUserID")) {
                appsflyerCustomUserID = jsonObject.optString("appsflyerCustomUserID");
            }
            // An absent or empty id skips the bind call.
            if (!TextUtils.isEmpty(appsflyerCustomUserID)) {
                Yodo1Analytics.bindAppsflyerCustomUserIdToSwrve(appsflyerCustomUserID);
            }
            // Initialization runs last, after the settings and the bind call.
            Yodo1Analytics.initSDK(activity, appkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convert json array to string list
     *
     * @param jsonArray
     * @return
     */
    public static ArrayList<String> getList(JSONArray jsonArray) {
        // Returns the items converted so far if an element fails, and an empty list if the first
        // one does; it never returns null.
        ArrayList<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString converts non-string elements to their string form; for example the
                // number 2 becomes "2".
                list.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Set the user consent
     * <p>
     * true:Agree to collect GDPR data
     * false:Disagree to collect GDPR data
     *
     * @param consent:Choose if allow to collect GDPR data
     */
    public static void setUserConsent(boolean consent) {
        Yodo1Analytics.setUserConsent(consent);
    }

    /**
     * Set the collection of  user age data
     * <p>
     * true:under the age of consent,false:not under the age of consent
     *
     * @param isUnderAgeOfConsent:is under the age of consent
     */
    public static void setTagForUnderAgeOfConsent(boolean isUnderAgeOfConsent) {
        Yodo1Analytics.setTagForUnderAgeOfConsent(isUnderAgeOfConsent);
    }

    /**
     * Set the user's Do Not Sell flag
     *
     * @param doNotSell:Do Not Sell flag
     */
    public static void setDoNotSell(boolean doNotSell) {
        Yodo1Analytics.setDoNotSell(doNotSell);
    }

    /**
     * Record the value of task start event
     *
     * @param id:Mission ID
     */
    public static void onMissionBegion(String id) {
        YLog.d("Unity calls the android onMissionBegion method ...");
        Yodo1Analytics.onMissionBegion(id);
    }

    /**
     * Record the  task completion event
     *
     * @param id:Mission ID
     */
    public static void onMissionCompleted(String id) {
        YLog.d("Unity calls the android onMissionCompleted method ...");
        Yodo1Analytics.onMissionCompleted(id);
    }

    /**
     * Record the  Mission Failed event
     *
     * @param id:Mission ID
     * @param cause:Failed cause
     */
    public static void onMissionFailed(String id, String cause) {
        YLog.d("Unity calls the android onMissionFailed method ...");
        Yodo1Analytics.onMissionFailed(id, cause);
    }

    /**
     * Record expanded events
     *
     * @param eventId:event id
     * @param json:event paramete
     */
    public static void onCustomEvent(String eventId, String json) {
        YLog.d("Unity calls the android onCustomEvent method ...");
        Map<String, Object> maps = new HashMap<String, Object>();
        // A null or empty json sends an empty map, which the facade then turns into a null
        // property set.
        if (json == null || json.isEmpty()) {
            Yodo1Analytics.onCustomEvent(eventId, maps);
        } else {
            try {
                // Invalid JSON is printed and the event is not sent at all.
                JSONObject jsonObject = new JSONObject(json);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    // Values become strings here, and the facade converts them to strings a second
                    // time.
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
                Yodo1Analytics.onCustomEvent(eventId, maps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Record the Appsflyer event
     *
     * @param eventId
     * @param json
     */
    public static void onCustomEventAppsflyer(String eventId, String json) {
        YLog.d("Unity calls the android onCustomEventAppsflyer method ...");
        Map<String, Object> maps = new HashMap<String, Object>();
        // An empty json sends an empty map, which the facade then forwards as null.
        if (json == null || json.isEmpty()) {
            Yodo1Analytics.onCustomEventAppsflyer(eventId, maps);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
                Yodo1Analytics.onCustomEventAppsflyer(eventId, maps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Record the Swrve event
     *
     * @param eventId
     * @param json
     */
    public static void onCustomEventSwrve(String eventId, String json) {
        YLog.d("Unity calls the android customEventSwrve method ...");
        if (json == null || json.isEmpty()) {
            // Unlike the two methods above, an empty json passes null directly; the facade treats
            // null and empty the same.
            Yodo1Analytics.onCustomEventSwrve(eventId, null);
        } else {
            Map<String, Object> maps = new HashMap<String, Object>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
                Yodo1Analytics.onCustomEventSwrve(eventId, maps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Record the Swrve update user event
     *
     * @param json
     */
    public static void onUserUpdateSwrve(String json) {
        YLog.d("Unity calls the android onUserUpdateSwrve method ...");
        Map<String, Object> maps = new HashMap<String, Object>();
        // With no json nothing is forwarded, matching the facade, which also sends nothing for
        // empty properties.
        if (json == null || json.isEmpty()) {

        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
                // A JSON error is swallowed without printing, so a malformed update disappears
                // without a trace.
                Yodo1Analytics.onUserUpdateSwrve(maps);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Record the payment request event
     *
     * @param orderId  Order ID
     * @param itemId   Item ID
     * @param money    amount
     * @param currency Currency
     * @param amount   Buy gold number
     * @param type     How to pay
     */
    public static void onChargeRequest(String orderId, String itemId, double money, String currency, double amount, int type) {
        YLog.d("Unity calls the android onChargeRequest method ...");
        Yodo1Analytics.onChargeRequest(orderId, itemId, money, currency, amount, type);
    }

    /**
     * Payment success event
     */
    public static void onChargeSuccess(String orderId) {
        YLog.d("Unity calls the android onChargeSuccess method ...");
        Yodo1Analytics.onChargeSuccess(orderId);
    }

    /**
     * Payment failure event
     *
     * @param orderId Order ID
     */
    public static void onChargeFail(String orderId) {
        YLog.d("Unity calls the android chargeFail method ...");
        Yodo1Analytics.onChargeFail(orderId);
    }

    /**
     * Item purchase event
     *
     * @param itemId  Item ID
     * @param num     The number of items purchased
     * @param unitAmount Unit price
     */
    public static void onPurchase(String itemId, int num, double unitAmount) {
        YLog.d("Unity calls the android onPurchase method ...");
        Yodo1Analytics.onPurchase(itemId, num, unitAmount);
    }

    /**
     * Game item use event
     *
     * @param itemId Item ID
     * @param num    The number of items used
     * @param unitAmount Unit amount
     */
    public static void onUseItem(String itemId, int num, double unitAmount) {
        YLog.d("Unity calls the android onUseItem method ...");
        Yodo1Analytics.onUseItem(itemId, num, unitAmount);
    }

    /**
     * create role
     *
     * @param roleName Role name
     */
    public static void createRole(String roleName) {
        YLog.d("Unity calls the android createRole method ...");
        Yodo1Analytics.createRole(roleName);
    }

    /**
     * Record reward event
     *
     * @param total    Reward amount
     * @param type     Reward trigger type
     * @param rewardId Reward reason
     */
    public static void onReward(double total, int type, String rewardId) {
        YLog.d("Unity calls the android onReward method ...");
        Yodo1Analytics.onReward(total, type, rewardId);
    }

    /**
     * Update the player level
     *
     * @param level
     */
    public static void setPlayerLevel(int level) {
        YLog.d("Unity calls the android setPlayerLevel method ...");
        Yodo1Analytics.setPlayerLevel(level);
    }

    /**
     * Collect in-app purchase signature data
     *
     * @param base64PublicKey public key
     * @param signature       signature
     * @param purchaseData    The original order JSON string
     * @param itemId          Item ID
     * @param orderId         Order ID
     */
    public static void onValidateInAppPurchase(String base64PublicKey, String signature, String purchaseData, String itemId, String orderId) {
        YLog.d("Unity calls the android onValidateInAppPurchase method ...");
        Yodo1Analytics.onValidateInAppPurchase(base64PublicKey, signature, purchaseData, itemId, orderId);
    }

    /**
     * buried point event
     *
     * @param eventName
     */
    public static void onTrack(String eventName) {
        YLog.d("Unity calls the android onTrack method ...");
        Yodo1Analytics.onTrack(activity, eventName);
    }

    /**
     * save track event
     *
     * @param eventName    Event name
     * @param propertyName Attribute name
     * @param value        Attribute value
     */
    public static void saveTrackWithEventNameIntValue(String eventName, String propertyName, String value) {
        YLog.d("Unity calls the android saveTrack method with event name and Integer value ...");
        // Integer.parseInt throws NumberFormatException for a non-integer or null value; nothing
        // catches it, so it reaches the Unity caller.
        Yodo1Analytics.saveTrack(eventName, propertyName, Integer.parseInt(value));
    }

    /**
     * save track event
     *
     * @param eventName    Event name
     * @param propertyName Attribute name
     * @param value        Attribute value
     */
    public static void saveTrackWithEventName(String eventName, String propertyName, String value) {
        YLog.d("Unity calls the android saveTrack method with event name and String value ...");
        Yodo1Analytics.saveTrack(eventName, propertyName, value);
    }

    /**
     * save track event
     *
     * @param eventName    Event name
     * @param propertyName Attribute name
     * @param value        Attribute value
     */
    public static void saveTrackWithEventNameFloatValue(String eventName, String propertyName, String value) {
        YLog.d("Unity calls the android saveTrack method with event name and Float value ...");
        // Float.parseFloat throws on text that is not a number; the exception is not caught here.
        Yodo1Analytics.saveTrack(eventName, propertyName, Float.parseFloat(value));
    }

    /**
     * save track event
     *
     * @param eventName    Event name
     * @param propertyName Attribute name
     * @param value        Attribute value
     */
    public static void saveTrackWithEventNameDoubleValue(String eventName, String propertyName, String value) {
        YLog.d("Unity calls the android saveTrack method with event name and Double value ...");
        // Double.parseDouble throws on text that is not a number; the exception is not caught
        // here.
        Yodo1Analytics.saveTrack(eventName, propertyName, Double.parseDouble(value));
    }

    /**
     * submit static attribute
     *
     * @param eventName
     */
    public static void submitTrack(String eventName) {
        YLog.d("Unity calls the android submitTrack method ...");
        Yodo1Analytics.submitTrack(activity, eventName);
    }

    /**
     * register static property
     */
    public static void onRegisterSuperPropertyWithIntValue(String propertyName, String value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with Integer value ...");
        // The text must be a whole number; otherwise NumberFormatException propagates and nothing
        // is registered.
        Yodo1Analytics.onRegisterSuperProperty(activity, propertyName, Integer.parseInt(value));
    }

    /**
     * register static property
     */
    public static void onRegisterSuperProperty(String propertyName, String value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with String value ...");
        Yodo1Analytics.onRegisterSuperProperty(activity, propertyName, value);
    }

    /**
     * register static property
     */
    public static void onRegisterSuperPropertyWithFloatValue(String propertyName, String value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with Float value ...");
        // Unparseable text throws before anything is registered.
        Yodo1Analytics.onRegisterSuperProperty(activity, propertyName, Float.parseFloat(value));
    }

    /**
     * register static property
     */
    public static void onRegisterSuperPropertyWithDoubleValue(String propertyName, String value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with Double value ...");
        // Unparseable text throws before anything is registered.
        Yodo1Analytics.onRegisterSuperProperty(activity, propertyName, Double.parseDouble(value));
    }

    /**
     * unregister static property
     */
    public static void onUnregisterSuperProperty(String propertyName) {
        YLog.d("Unity calls the android onUnregisterSuperProperty method ...");
        Yodo1Analytics.onUnregisterSuperProperty(activity, propertyName);
    }

    /**
     * get static property
     */
    public static String onGetSuperProperty(String propertyName) {
        YLog.d("Unity calls the android onGetSuperProperty method ...");
        // Returns the facade result unchanged; with no initSDK call the context passed on is null.
        return Yodo1Analytics.onGetSuperProperty(activity, propertyName);
    }

    /**
     * get all static properties
     */
    public static String onGetSuperPropertys() {
        YLog.d("Unity calls the android onGetSuperPropertys method ...");
        return Yodo1Analytics.onGetSuperPropertys(activity);
    }

    /**
     * clear all static properties
     */
    public static void onClearSuperProperties() {
        YLog.d("Unity calls the android onClearSuperProperties method ...");
        Yodo1Analytics.onClearSuperProperties(activity);
    }

    /**
     * set GA CustomDimension01
     */
    public static void onSetGACustomDimension01(String dimension) {
        YLog.d("Unity calls the android onSetGACustomDimension01 method ...");
        Yodo1Analytics.setCustomDimension01(dimension);
    }

    /**
     * set GA CustomDimension02
     */
    public static void onSetGACustomDimension02(String dimension) {
        YLog.d("Unity calls the android onSetGACustomDimension02 method ...");
        Yodo1Analytics.setCustomDimension02(dimension);
    }

    /**
     * set GA CustomDimension03
     */
    public static void onSetGACustomDimension03(String dimension) {
        YLog.d("Unity calls the android onSetGACustomDimension03 method ...");
        Yodo1Analytics.setCustomDimension03(dimension);
    }

}
