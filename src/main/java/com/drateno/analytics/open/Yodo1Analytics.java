package com.drateno.analytics.open;

import android.content.Context;

import com.drateno.analytics.entity.Yodo1GASetting;
import com.drateno.analytics.exception.Yodo1CheckSignException;
import com.drateno.analytics.helper.Yodo1AnalyticsHelper;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static facade over the shared helper; every method is static and forwards to the single helper
 * instance, so state set here is process-wide.
 */
public class Yodo1Analytics {

    private static Yodo1AnalyticsHelper helper = Yodo1AnalyticsHelper.getInstance();

    /**
     * One privacy object is kept for the whole process, so each setter changes one flag and the
     * other flags keep their earlier values.
     */
    private static Yodo1Privacy privacy = new Yodo1Privacy();


    /**
     * Initialize the SDK
     */
    public static void initSDK(Context context, String appKey) {
        // The appKey argument is never read here; only the context reaches the helper.
        helper.initSDK(context);
    }

    /**
     * Set the user consent
     * <p>
     * true:Agree to collect GDPR data
     * false:Disagree to collect GDPR data
     *
     * @param hasUserConsent:Choose if allow to collect GDPR data
     */
    public static void setUserConsent(boolean hasUserConsent) {
        // The same privacy object is handed to the helper again after each change, so the helper
        // always receives the combined current state of all three flags.
        privacy.setHasUserConsent(hasUserConsent);
        helper.setPrivacy(privacy);
    }

    /**
     * Set the collection of  user age data
     * <p>
     * true:under the age of consent,false:not under the age of consent
     *
     * @param underAgeOfConsent:is under the age of consent
     */
    public static void setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
        // Changes only the age flag; consent and Do Not Sell keep whatever was last set.
        privacy.setAgeRestrictedUser(underAgeOfConsent);
        helper.setPrivacy(privacy);
    }

    /**
     * Set the user's Do Not Sell flag
     *
     * @param doNotSell:Do Not Sell flag
     */
    public static void setDoNotSell(boolean doNotSell) {
        // Changes only the Do Not Sell flag; the other privacy flags keep their last values.
        privacy.setDoNotSell(doNotSell);
        helper.setPrivacy(privacy);
    }

    /**
     * Google Analytics custom dimensions setting; currently only logged
     *
     * @param gaSetting
     */
    public static void gaCustomDimensions(Yodo1GASetting gaSetting) {
        // The setting is ignored; only a log line is written, so nothing here reaches the helper.
        YLog.d("The gaCustomDimensions method is called ...");
    }

    /**
     * Record the value of task start event
     *
     * @param missionId
     */
    public static void onMissionBegion(String missionId) {
        YLog.d("The onMissionBegion method is called ... missionId: " + missionId);
        try {
            // A signature check failure is printed and swallowed, so callers never learn the event
            // was dropped.
            helper.missionBegin(missionId);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Record the  task completion event
     *
     * @param missionId
     */
    public static void onMissionCompleted(String missionId) {
        YLog.d("The onMissionCompleted method is called ... missionId: " + missionId);
        try {
            helper.missionCompleted(missionId);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Record the  Mission Failed event
     *
     * @param missionId
     * @param cause
     */
    public static void onMissionFailed(String missionId, String cause) {
        YLog.d("The onMissionFailed method is called ... missionId: " + missionId + ", cause: " + cause);
        try {
            helper.missionFailed(missionId, cause);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Record expanded events
     *
     * @param eventId:event id
     * @param properties:event paramete
     */
    public static void onCustomEvent(String eventId, Map<String, Object> properties) {
        YLog.d("The onCustomEvent method is called ...");
        // Both null and an empty map are sent to the helper as null, never as an empty map.
        if (properties == null || properties.isEmpty()) {
            try {
                helper.event(eventId, null);
            } catch (Yodo1CheckSignException e) {
                e.printStackTrace();
            }
        } else {
            Map<String, Object> maps = new HashMap<String, Object>();
            try {
                // Round-tripping through JSONObject turns every value into its string form, so the
                // helper receives only String values; for example a value of 3 arrives as "3".
                JSONObject jsonObject = new JSONObject(properties);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    // getString throws on a null-valued entry, and the catch below then drops the
                    // whole event rather than one key.
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
                // The event is sent only after every key converted; a JSON failure sends nothing
                // at all.
                helper.event(eventId, maps);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Yodo1CheckSignException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Record the Appsflyer event
     *
     * @param eventId
     * @param properties
     */
    public static void onCustomEventAppsflyer(String eventId, Map<String, Object> properties) {
        YLog.d("The onCustomEventAppsflyer method is called ...");
        // Null and empty properties reach the helper as null, as in onCustomEvent.
        if (properties == null || properties.isEmpty()) {
            try {
                helper.onEventAppsflyer(eventId, null);
            } catch (Yodo1CheckSignException e) {
                e.printStackTrace();
            }
        } else {
            Map<String, Object> maps = new HashMap<String, Object>();
            try {
                // Values are converted to strings the same way as in onCustomEvent before the
                // helper sees them.
                JSONObject jsonObject = new JSONObject(properties);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
            helper.onEventAppsflyer(eventId, maps);
            } catch (JSONException e) {
            e.printStackTrace();
            } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
            }
        }
    }


    /**
     * Record the Swrve event
     *
     * @param eventId
     * @param properties
     */
    public static void onCustomEventSwrve(String eventId, Map<String, Object> properties) {
        YLog.d("The onCustomEventSwrve method is called ...");
        // Null and empty properties reach the helper as null, as in onCustomEvent.
        if (properties == null || properties.isEmpty()) {
            try {
                helper.onEventSwrve(eventId, null);
            } catch (Yodo1CheckSignException e) {
                e.printStackTrace();
            }
        } else {
            Map<String, Object> maps = new HashMap<String, Object>();
            try {
                JSONObject jsonObject = new JSONObject(properties);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
                helper.onEventSwrve(eventId, maps);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Yodo1CheckSignException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Record the Swrve update user event
     *
     * @param properties
     */
    public static void onUserUpdateSwrve(Map<String, Object> properties) {
        YLog.d("The onUserUpdateSwrve method is called ...");
        // With no properties nothing is sent to the helper at all, unlike the event methods, which
        // still send the event id.
        if (properties == null || properties.isEmpty()) {

        } else {
            Map<String, Object> maps = new HashMap<String, Object>();
            try {
                // Every value is converted to its string form before the update is sent.
                JSONObject jsonObject = new JSONObject(properties);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    maps.put(key, value);
                }
                helper.onUserUpdateSwrve(maps);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Yodo1CheckSignException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * bind Appsflyer Custom User Id To Swrve; currently only logged
     *
     * @param value
     */
    public static void bindAppsflyerCustomUserIdToSwrve(String value) {
        // The id is only logged; nothing is bound or passed to the helper.
        YLog.d("The bindAppsflyerCustomUserIdToSwrve method is called ... userID: " + value);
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
        YLog.d("The onChargeRequest method is called ... orderId: " + orderId + ", itemId: " + itemId);
        try {
            helper.onChargeRequest(orderId, itemId, money, currency, amount, type);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Payment success event
     *
     * @param orderId Order ID
     */
    public static void onChargeSuccess(String orderId) {
        YLog.d("The onChargeSuccess method is called ... orderId: " + orderId);
        try {
            helper.onChargeSuccess(orderId);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Payment failure event
     *
     * @param orderId Order ID
     */
    public static void onChargeFail(String orderId) {
        YLog.d("The onChargeFail method is called ... orderId: " + orderId);
        try {
            helper.onChargeFail(orderId);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Item purchase event
     *
     * @param itemId  Item ID
     * @param num     The number of items purchased
     * @param unitAmount Unit price
     */
    public static void onPurchase(String itemId, int num, double unitAmount) {
        YLog.d("The onPurchase method is called ... itemId: " + itemId + ", buyNum: " + num + ", gamecoin: " + unitAmount);
        try {
            // The helper method name is spelled as onPurchanse and must be kept that way to match
            // the helper.
            helper.onPurchanse(itemId, num, unitAmount);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Game item use event
     *
     * @param itemId Item ID
     * @param num    The number of items used
     * @param unitAmount Unit amount
     */
    public static void onUseItem(String itemId, int num, double unitAmount) {
        YLog.d("The onUseItem method is called ... itemId: " + itemId + ", useNum: " + num + ", gamecoin: " + unitAmount);
        try {
            helper.onUse(itemId, num, unitAmount);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * Record reward event
     *
     * @param total    Reward amount
     * @param type     Reward trigger type
     * @param rewardId Reward reason
     */
    public static void onReward(double total, int type, String rewardId) {
        YLog.d("The onReward method is called ... gamecoin: " + total + ", trigger: " + type + ", reason: " + rewardId);
        try {
            helper.onReward(total, type, rewardId);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * create role
     *
     * @param roleName Role name
     */
    public static void createRole(String roleName) {
        YLog.d("The createRole method is called ... roleName: " + roleName);
        try {
            helper.createRole(roleName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When set up the account
     *
     * @param account Yodo1DMPAccount
     */
    public static void setAccount(Yodo1DMPAccount account) {
        YLog.d("The setAccount method is called ...");
        try {
            // Any exception from the helper is printed and swallowed.
            helper.setAccount(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When user login account
     *
     * @param account Yodo1DMPAccount
     */
    public static void login(Yodo1DMPAccount account) {
        YLog.d("The login method is called ...");
        try {
            helper.login(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When user logout account
     */
    public static void logout() {
        YLog.d("The logout method is called ...");
        try {
            helper.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Update the player level
     */
    public static void setPlayerLevel(int level) {
        YLog.d("The setPlayerLevel method is called ... level: " + level);
        try {
            helper.setPlayerLevel(level);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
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
        // The value logged as currency is the orderId; itemId is not logged. The public key,
        // signature and purchase data are written to the debug log in full.
        YLog.d("The onValidateInAppPurchase method is called ... publicKey: " + base64PublicKey + ", signature: " + signature + ", purchaseData: " + purchaseData + ", currency: " + orderId);
        try {
            // The last helper argument is always passed as null from this entry point.
            helper.onValidateInAppPurchase(base64PublicKey, signature, purchaseData, itemId, orderId, null);
        } catch (Yodo1CheckSignException e) {
            e.printStackTrace();
        }
    }


    /**
     * buried point event
     *
     * @param context   Context
     * @param eventName eventName
     */
    public static void onTrack(Context context, String eventName) {
        YLog.d("The onTrack method is called ... eventName: " + eventName);
        // No exception handling here; anything the helper throws propagates to the caller.
        helper.onTrack(context, eventName);
    }

    /**
     * save track event
     *
     * @param eventName    Event name
     * @param propertyName Attribute name
     * @param value        Attribute value
     */
    public static void saveTrack(String eventName, String propertyName, Object value) {
        YLog.d("The saveTrack method is called ... eventName: " + eventName + ", propertyName: " + propertyName);
        helper.saveTrack(eventName, propertyName, value);
    }


    /**
     * submit static attribute
     *
     * @param context   Context
     * @param eventName eventName
     */
    public static void submitTrack(Context context, String eventName) {
        YLog.d("The submitTrack method is called ... eventName: " + eventName);
        helper.submitTrack(context, eventName);
    }

    /**
     * register static property
     *
     * @param context      Context
     * @param propertyName Attribute name
     * @param value        Attribute value
     */
    public static void onRegisterSuperProperty(Context context, String propertyName, Object value) {
        YLog.d("The onRegisterSuperProperty method is called ... propertyName: " + propertyName);
        helper.onRegisterSuperProperty(context, propertyName, value);
    }

    /**
     * unregister static property
     *
     * @param context      Context
     * @param propertyName Attribute name
     */
    public static void onUnregisterSuperProperty(Context context, String propertyName) {
        YLog.d("The onUnregisterSuperProperty method is called ... propertyName: " + propertyName);
        helper.onUnregisterSuperProperty(context, propertyName);
    }

    /**
     * get static property
     *
     * @param context      Context
     * @param propertyName Attribute name
     */
    public static String onGetSuperProperty(Context context, String propertyName) {
        YLog.d("The onGetSuperProperty method is called ... propertyName: " + propertyName);
        // Returns whatever the helper returns, including null, without any change.
        return helper.onGetSuperProperty(context, propertyName);
    }

    /**
     * get all static properties
     *
     * @param context Context
     */
    public static String onGetSuperPropertys(Context context) {
        YLog.d("The onGetSuperPropertys method is called ...");
        return helper.onGetSuperPropertys(context);
    }

    /**
     * clear all static properties
     *
     * @param context Context
     */
    public static void onClearSuperProperties(Context context) {
        YLog.d("The onClearSuperProperties method is called ...");
        helper.onClearSuperProperties(context);
    }


    public static void setCustomDimension01(String customerDimension01) {
        YLog.d("The setCustomDimension01 method is called ... dimension: " + customerDimension01);
        helper.setCustomDimension01(customerDimension01);
    }

    public static void setCustomDimension02(String customerDimension02) {
        YLog.d("The setCustomDimension02 method is called ... dimension: " + customerDimension02);
        helper.setCustomDimension02(customerDimension02);
    }

    public static void setCustomDimension03(String customerDimension03) {
        YLog.d("The setCustomDimension03 method is called ... dimension: " + customerDimension03);
        helper.setCustomDimension03(customerDimension03);
    }
}
