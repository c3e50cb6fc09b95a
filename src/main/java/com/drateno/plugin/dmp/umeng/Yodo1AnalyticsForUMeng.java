/*
 * Adapts the shared analytics adapter calls onto the UMeng game SDK. onCreate stores the activity
 * as the context, initialises UMGameAgent and then sets result_init, and every other UMGameAgent
 * call is skipped until that has happened, so lifecycle, event, level, payment and account calls
 * made before onCreate are dropped. Amounts, counts and reward reasons are clamped into accepted
 * ranges before forwarding. Track events and super properties go to UMADplus without that check.
 * saveTrack and submitTrack share track_map, so properties gathered over several calls are sent as
 * one event.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.dplus.UMADplus;
import com.umeng.analytics.game.UMGameAgent;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Yodo1AnalyticsForUMeng extends AdapterAnalyzeBase {

    private static JSONObject jsonObject = null;

    /**
     * Assigned only in onCreate; until then it is null, and getSDKVesion passes it along as it is.
     */
    private Context context = null;

    /**
     * Set to true only after UMGameAgent.init returns, and never set back to false in this class.
     */
    private boolean result_init = false;

    // 缓存渠道的 track 事件
    private Map<String, Map<String, Object>> track_map = new HashMap<String, Map<String, Object>>();

    @Override
    public String getSDKVesion() {
        // Uses the context stored by onCreate, so a call made before onCreate hands null to
        // AnalyticsConfig.
        return AnalyticsConfig.getSDKVersion(context);
    }

    @Override
    public void onCreateApplication(Application application) {


    }

    @Override
    public void onCreate(Activity activity) {
        // 通过UMGameAgent.init()手动初始化SDK
        context = activity;

        UMGameAgent.init(context);
        UMGameAgent.setDebugMode(false);

        // Marking success only after init means that an init which throws leaves every guarded
        // method doing nothing.
        result_init = true;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

        if (!result_init) {
            return;
        }

        // 游戏重新回到前台时调用onResume()
        UMGameAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {

        if (!result_init) {
            return;
        }

        // 游戏切换到后台或者关闭游戏时调用onPause()
        UMGameAgent.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {


    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

        if (!result_init) {
            return;
        }

        // Tells UMeng the process is ending when the activity is destroyed; this runs only if
        // onCreate completed.
        UMGameAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {


    }

    /**
     * eventData 的值以 toString() 转为字符串后上报
     *
     * @param context 上下文
     * @param eventId 事件Id
     */
    @Override
    public void onEvent(Context context, String eventId, HashMap<String, Object> eventData) {

        // Logged before the init check, so events dropped before onCreate still show up in the
        // log.
        YLog.i("Umeng  event  " + eventId);

        if (!result_init) {
            return;
        }

        // UMeng takes string values only, so each value is replaced by its toString() and a null
        // value by an empty string, e.g. {score=12, tag=null} is sent as {score="12", tag=""}.
        HashMap<String, String> umengEventData = new HashMap<String, String>();
        if (eventData != null) {
            for (Map.Entry<String, Object> entry : eventData.entrySet()) {
                String value = "";
                if (entry.getValue() != null) {
                    value = entry.getValue().toString();
                }
                umengEventData.put(entry.getKey(), value);
            }
        }

        // A null or empty map falls through to the id-only overload. Both calls use the context
        // argument, not the field set in onCreate.
        if (umengEventData.size() > 0) {
            UMGameAgent.onEvent(context, eventId, umengEventData);
        } else {
            UMGameAgent.onEvent(context, eventId);
        }
    }

    @Override
    public String getAnalyzeCode() {
        return "UMeng";
    }

    @Override
    public void missionBegin(String levelName) {

        YLog.i("Umeng  missionBegin   " + levelName);

        if (!result_init) {
            return;
        }

        UMGameAgent.startLevel(levelName);
    }

    @Override
    public void missionCompleted(String levelName) {
        YLog.i("Umeng  missionCompleted   " + levelName);

        if (!result_init) {
            return;
        }

        UMGameAgent.finishLevel(levelName);
    }

    @Override
    public void missionFailed(String levelName, String cause) {

        if (!result_init) {
            return;
        }

        UMGameAgent.failLevel(levelName);
    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay payinfo) {

        if (!result_init) {
            return;
        }

        double money = payinfo.getProductPrice();
        double coin = payinfo.getCoin();
        int payType = payinfo.getPayChannel();

        // 将支付渠道映射为友盟的支付来源
        int channel = 1;
        // Example: getPayChannel() returning 1 is reported as channel 4, 4 as 5 and 2 as 2. Any
        // other value, including 0 or a negative one, is reported as 1.
        switch (payType) {
            case 4:
                channel = 5;
                break;
            case 1:
                channel = 4;
                break;
            case 2:
                channel = 2;
                break;
            default:
                channel = 1;
                break;
        }

        // Negative amounts are sent as zero, e.g. money -5.0 with coin 20.0 becomes pay(0.0, 20.0,
        // channel).
        if (money < 0) {
            money = 0;
        }
        if (coin < 0) {
            coin = 0;
        }

        UMGameAgent.pay(money, coin, channel);
    }

    @Override
    public void setAccount(Yodo1DMPAccount account) {

        if (!result_init) {
            return;
        }

        String accountId = account.getAccountId();
        String accountType = account.getAccountType();
        int level = account.getLevel();
        // An account of type "REGISTERED" signs in with the id alone. Any other type, including
        // null, is passed to UMeng as the provider together with the id.
        if ("REGISTERED".equals(accountType)) {
            UMGameAgent.onProfileSignIn(accountId);
        } else {
            UMGameAgent.onProfileSignIn(accountType, accountId);
        }

        // -100 表示未设置等级
        if (level != -100) {
            // Routed through setPlayerLevel, which repeats the result_init check; that check
            // always passes at this point.
            setPlayerLevel(level);
        }
    }

    @Override
    public void logout() {
        if (!result_init) {
            return;
        }

        UMGameAgent.onProfileSignOff();
    }

    @Override
    public void setPlayerLevel(int level) {
        if (!result_init) {
            return;
        }

        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void onReward(double coinNumber, int reason, String source) {
        if (!result_init) {
            return;
        }

        if (coinNumber < 0) {
            coinNumber = 0;
        }

        // 奖励原因只接受 1 到 10，其余按 1 处理
        if (reason < 1 || reason > 10) {
            reason = 1;
        }

        // Example: onReward(-3.0, 12, s) is sent as bonus(0.0, 1).
        UMGameAgent.bonus(coinNumber, reason);
    }

    @Override
    public void onPurchanse(String item, int number, double priceInVirtualCurrency) {
        if (!result_init) {
            return;
        }

        // Negative counts and prices are sent as 0, e.g. ("gem", -2, 9.5) becomes buy("gem", 0,
        // 9.5).
        if (number < 0) {
            number = 0;
        }

        if (priceInVirtualCurrency < 0) {
            priceInVirtualCurrency = 0;
        }

        UMGameAgent.buy(item, number, priceInVirtualCurrency);
    }

    @Override
    public void onUse(String item, int number, double priceInVirtualCurrency) {
        if (!result_init) {
            return;
        }

        // Clamped the same way as onPurchanse before calling use.
        if (number < 0) {
            number = 0;
        }

        if (priceInVirtualCurrency < 0) {
            priceInVirtualCurrency = 0;
        }

        UMGameAgent.use(item, number, priceInVirtualCurrency);
    }

    @Override
    public void onTrack(Context context, String eventName) {
        // Unlike the UMGameAgent methods, the track and super-property methods from here down do
        // not check result_init and can run before onCreate.
        UMADplus.track(context, eventName);
    }

    @Override
    public void saveTrack(String eventName, String key, Object value) {
        // Creates the per-event map the first time an event is seen. Saving a key again overwrites
        // its value, so the last saveTrack for a key wins.
        Map<String, Object> map = track_map.get(eventName);
        if (map == null) {
            map = new HashMap<String, Object>();
            track_map.put(eventName, map);
        }
        map.put(key, value);
    }

    @Override
    public void submitTrack(Context context, String eventName) {
        // Copies the cached properties into a new map, sends it, then removes the cache entry, so
        // a second submitTrack without new saveTrack calls only logs an error. Example:
        // saveTrack("lv","a",1) and saveTrack("lv","b",2) followed by submitTrack(ctx,"lv") tracks
        // "lv" with {a=1, b=2}.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> mapItem = track_map.get(eventName);
        if (mapItem != null) {
            for (Map.Entry<String, Object> entry : mapItem.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
                YLog.i("Umeng, submitTrack, submit key : " + entry.getKey() + ", value : " + entry.getValue());
            }

            UMADplus.track(context, eventName, map);
            track_map.remove(eventName);
        } else {
            YLog.e("Umeng, submitTrack error, event not find, eventName = " + eventName);
        }
    }

    @Override
    public void onRegisterSuperProperty(Context context, String property, Object value) {
        UMADplus.registerSuperProperty(context, property, value);
    }

    @Override
    public void onUnregisterSuperProperty(Context context, String property) {
        UMADplus.unregisterSuperProperty(context, property);
    }

    @Override
    public String onGetSuperProperty(Context context, String property) {
        Object result = UMADplus.getSuperProperty(context, property);
        YLog.i("Umeng, onGetSuperProperty, result = " + result);
        // A missing property comes back as null, not as the string "null".
        if (result != null) {
            return result.toString();
        } else {
            return null;
        }
    }

    @Override
    public String onGetSuperPropertys(Context context) {
        // Returned exactly as UMADplus gives it, with no conversion.
        String result = UMADplus.getSuperProperties(context);
        YLog.i("Umeng, onGetSuperProperty, result = " + result);
        return result;
    }

    @Override
    public void onClearSuperProperties(Context context) {
        UMADplus.clearSuperProperties(context);
    }

}
