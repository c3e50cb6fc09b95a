/*
 * Acts as a singleton front for analytics reporting that forwards each call to adapters held by
 * Yodo1AnalyticsAdapterFactory. initSDK stores a static context, and an Activity passed to it also
 * starts every adapter; later calls pass that stored context on. Most reporting methods first run
 * check(), which hashes the app signature and looks for it in a comma-separated config list,
 * throwing Yodo1CheckSignException when it is absent; only then do they fan the call out to each
 * non-null adapter. The others look up one adapter by a DMPType name and do nothing when it is
 * absent; the track, super-property and custom-dimension methods skip check().
 */
package com.drateno.analytics.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.analytics.exception.Yodo1CheckSignException;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SHAUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class Yodo1AnalyticsHelper {
    public static final String TAG = "Yodo1AnalyticsHelper ";

    /**
     * Static, so it is shared across instances and survives until the process ends; it stays null
     * until initSDK runs, and while it is null check() always throws.
     */
    private static Context context;

    public static Yodo1AnalyticsHelper instance;

    /**
     * Becomes true only after an initSDK call with an Activity; from then on initSDK returns at
     * once and the stored context is frozen.
     */
    private boolean isInit;

    /**
     * Creation happens under the class lock, so two threads making the first call together still
     * end up with one instance.
     */
    public static Yodo1AnalyticsHelper getInstance() {
        synchronized (Yodo1AnalyticsHelper.class) {
            if (instance == null) {
                instance = new Yodo1AnalyticsHelper();
            }
        }
        return instance;
    }

    /**
     * Only the first call with an Activity takes effect, even if a later one passes a different
     * context; later calls are ignored.
     */
    public void initSDK(Context ctx) {
        if (isInit)
            return;
        // Only an Activity completes the init: each adapter's onCreate is handed it, so a call with
        // another context keeps the context but leaves the adapters for a later Activity call.
        isInit = ctx instanceof Activity;

        context = ctx;
        // Records the caller's class name.
        Yodo1SharedPreferences.put(context, "DRATENO_MAIN_CLASS_ANALYTICS", ctx.getClass().getName());
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (isInit && entry.getValue() != null) {
                // isInit is true only when ctx is an Activity, so this cast holds.
                entry.getValue().onCreate((Activity) ctx);
            }
        }
    }

    /**
     * Adapters take a HashMap: one is passed on as it is, any other Map is copied into one, and
     * null stays null.
     */
    private static HashMap<String, Object> asHashMap(Map<String, Object> map) {
        // A HashMap argument is handed over as the caller's own object, so anything an adapter
        // puts into it is visible to the caller.
        if (map == null || map instanceof HashMap) {
            return (HashMap<String, Object>) map;
        }
        // For example, a TreeMap is copied into a new HashMap, so its key order is not kept.
        return new HashMap<String, Object>(map);
    }

    /**
     * Config key whose value lists the accepted signature hashes, separated by commas.
     */
    public static final String CONFIG_KEY_DMP_SIGN = "check_sign";

    // 校验当前包签名是否在配置的签名列表中
    private void check() throws Yodo1CheckSignException {
        // Stays false unless a listed hash matches, so a null context, a missing or empty config
        // value, or no match all end in the throw below.
        boolean result = false;
        if (context != null) {
            // The signature's SHA string has its dashes removed and is then MD5-encoded; the
            // result is compared as text with the configured entries.
            String sign = SHAUtils.getSHA(SysUtils.getSignature(context));
            sign = MD5EncodeUtil.MD5Encode(sign.replace("-", ""));
            String validSign = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_DMP_SIGN);
            if (!TextUtils.isEmpty(validSign)) {
                // Entries are trimmed but compared with String.equals, so a value like "x, y"
                // accepts "y" but not "Y".
                String[] signs = validSign.split(",");
                if (signs != null) {
                    for (int i = 0; i < signs.length; i++) {
                        if (sign.equals(signs[i].trim())) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        // Logging comes before the throw; the calling method stops here, before any adapter sees
        // the data.
        if (!result) {
            YLog.e(TAG + "验证签名失败! 将导致统计全部失效, 请检查你的包签名");
            throw new Yodo1CheckSignException();
        }
    }

    /**
     * Not gated by check(); it passes the stored context, which is still null if initSDK has not
     * run.
     */
    public void setPrivacy(Yodo1Privacy privacy) {
        YLog.i(TAG + " setPrivacy call ...");
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().setPrivacy(privacy, context);
            }
        }
    }

    /**
     * NAME: event TYPE: Collect OVERVIEW: 自定义事件统计
     *
     * @param eventId 事件标识字符串
     * @param keyValue   事件参数, 用于统计事件属性, 规范可至帮助文档查看
     */
    public void event(String eventId, Map<String, Object> keyValue) throws Yodo1CheckSignException {
        YLog.i(TAG + "event call ...");
        // Checking comes first, so on failure no adapter is called and the exception reaches the
        // caller.
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // asHashMap runs once per adapter: a non-HashMap gives each adapter its own fresh
                // copy, while a HashMap is shared by all of them.
                entry.getValue().onEvent(context, eventId, asHashMap(keyValue));
            }
        }
    }

    /**
     * NAME: event TYPE: Collect OVERVIEW: 自定义事件统计
     *
     * @param eventId 事件标识数值
     * @param keyValue   事件参数, 用于统计事件属性, 规范可至帮助文档查看
     */
    public void event(int eventId, Map<String, Object> keyValue) throws Yodo1CheckSignException {
        YLog.i(TAG + "event call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onEvent(context, eventId, asHashMap(keyValue));
            }
        }
    }

    /**
     * NAME: missionBegin() TYPE: Collect OVERVIEW: 开始任务
     *
     * @param missionId 开始的任务的标识
     */
    public void missionBegin(String missionId) throws Yodo1CheckSignException {
        YLog.i(TAG + "missionBegin call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // The mission id reaches each adapter as given; nothing here rejects null or empty
                // ids.
                entry.getValue().missionBegin(missionId);
            }
        }
    }

    /**
     * NAME: missionCompleted() TYPE: Collect OVERVIEW: 完成任务
     *
     * @param missionId 完成的任务的标识
     */
    public void missionCompleted(String missionId) throws Yodo1CheckSignException {
        YLog.i(TAG + "missionCompleted call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().missionCompleted(missionId);
            }
        }
    }

    /**
     * NAME: missionFailed() TYPE: Collect OVERVIEW: 任务失败
     *
     * @param missionId 失败的任务标识
     * @param cause     失败原因
     */
    public void missionFailed(String missionId, String cause) throws Yodo1CheckSignException {
        YLog.i(TAG + "missionFailed call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // Both id and cause go through unchanged, and the cause may be null.
                entry.getValue().missionFailed(missionId, cause);
            }
        }
    }

    /**
     * NAME: setAccount TYPE: Collect OVERVIEW: 添加账号信息
     */
    public void setAccount(Yodo1DMPAccount data) throws Yodo1CheckSignException {
        YLog.i(TAG + "setAccount call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // Every adapter receives the same account object, so a change one adapter makes is
                // seen by those called after it.
                entry.getValue().setAccount(data);
            }
        }
    }

    /**
     * NAME: login TYPE: Collect OVERVIEW: 登录
     */
    public void login(Yodo1DMPAccount info) throws Yodo1CheckSignException {
        YLog.i(TAG + "login call ...");

        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // login forwards the account the same way setAccount does; the two differ only in
                // which adapter method is called.
                entry.getValue().login(info);
            }
        }
    }
    /**
     * NAME: logout TYPE: Collect OVERVIEW: 登出
     *
     */
    public void logout() throws Yodo1CheckSignException {
        YLog.i(TAG + "logout call ...");

        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // Takes no arguments; each adapter receives only the call itself.
                entry.getValue().logout();
            }
        }
    }

    /**
     * NAME: setPlayerLevel TYPE: Collect OVERVIEW: 更新用户等级
     *
     * @param playerLevel 等级
     */
    public void setPlayerLevel(int playerLevel) throws Yodo1CheckSignException {
        YLog.i(TAG + "setPlayerLevel call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // The level is passed as given, with no range check, so zero or negative values
                // reach the adapters.
                entry.getValue().setPlayerLevel(playerLevel);
            }
        }
    }

    /**
     * NAME: onChargeRequest() TYPE: Collect OVERVIEW: 充值请求
     *
     * @param orderId   平台订单ID
     * @param productId 第三方计费商品ID
     * @param price     第三方计费物品的价格
     * @param currency  虚拟币名称
     * @param coin      第三方计费物品的购买数量
     * @param extra     支付渠道
     */
    public void onChargeRequest(String orderId, String productId, double price,
                                String currency, double coin, int extra) throws Yodo1CheckSignException {
        YLog.i(TAG + "onChargeRequest call ...");
        check();
        // Built after check(), so nothing is created on failure; one object is shared by all
        // adapters.
        Yodo1DMPPay data = new Yodo1DMPPay();
        data.setOrderId(orderId);
        // Parameters are remapped into the pay object: extra becomes the pay channel, productId
        // the product name, currency the currency type, and coin the coin count.
        data.setPayChannel(extra);
        data.setProductName(productId);
        data.setProductPrice(price);
        data.setCoin(coin);
        data.setCurrencyType(currency);

        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onChargeRequest(data);
            }
        }
    }

    /**
     * NAME: onChargeSuccess() TYPE: Collect OVERVIEW: 充值成功
     *
     * @param orderId 充值成功订单ID
     */
    public void onChargeSuccess(String orderId) throws Yodo1CheckSignException {
        YLog.i(TAG + "onChargeSuccess call ...");
        check();
        Yodo1DMPPay data = new Yodo1DMPPay();
        // Only the order id is set; every other field of the pay object keeps whatever default
        // Yodo1DMPPay gives it.
        data.setOrderId(orderId);

        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onChargeSuccess(data);
            }
        }
    }

    /**
     * NAME: onChargeFail() TYPE: Collect OVERVIEW: 充值失败
     *
     * @param orderId 充值失败订单ID
     */
    public void onChargeFail(String orderId) throws Yodo1CheckSignException {
        YLog.i(TAG + "onChargeFail call ...");
        check();
        Yodo1DMPPay data = new Yodo1DMPPay();
        // As in onChargeSuccess, the shared pay object carries only the order id.
        data.setOrderId(orderId);

        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onChargeFail(data);
            }
        }
    }

    /**
     * NAME: onReward TYPE: Collect OVERVIEW: 本次奖励的金额和币种
     *
     * @param amount    奖励虚拟货币
     * @param coinType  币种
     * @param coinBalance 剩余虚拟币数
     */
    public void onReward(double amount, int coinType, String coinBalance)
            throws Yodo1CheckSignException {
        YLog.i(TAG + "onReward call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // The amount, coin type and balance string go through in that order without
                // parsing; the balance stays a String.
                entry.getValue().onReward(amount, coinType, coinBalance);
            }
        }
    }

    /**
     * NAME: onPurchanse() TYPE: Collect OVERVIEW: 购买的物品ID,每次购买的数量以及规定币种的总价格
     *
     * @param item     物品ID
     * @param number   数量
     * @param priceInVirtualCurrency 购买的总虚拟币
     */
    public void onPurchanse(String item, int number,
                            double priceInVirtualCurrency) throws Yodo1CheckSignException {
        YLog.i(TAG + "onPurchanse call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // Count and total price are passed unchanged; nothing here multiplies or validates
                // them.
                entry.getValue().onPurchanse(item, number, priceInVirtualCurrency);
            }
        }
    }

    /**
     * NAME: onUse TYPE: Collect OVERVIEW: 玩家使用虚拟币信息,消耗物品ID, 消耗的数量和总支出虚拟币
     *
     * @param item          物品ID
     * @param number        数量
     * @param pricePerUnitInVirtualCurrency 购买单价虚拟币
     */
    public void onUse(String item, int number, double pricePerUnitInVirtualCurrency)
            throws Yodo1CheckSignException {
        YLog.i(TAG + "onUse call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // Here the price is per unit, unlike onPurchanse; no total is computed before
                // forwarding.
                entry.getValue().onUse(item, number, pricePerUnitInVirtualCurrency);
            }
        }
    }

    /**
     * NAME: createRole TYPE: Collect OVERVIEW: 游戏角色名称
     *
     * @param roleName 角色名称
     */
    public void createRole(String roleName) throws Yodo1CheckSignException {
        YLog.i(TAG + "createRole call ...");
        check();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                // The role name goes to every adapter unchanged.
                entry.getValue().createRole(roleName);
            }
        }
    }

    //Start Track

    /**
     * NAME : onTrack() TYPE : Collect OVERVIEW :追踪事件浏览
     */
    public void onTrack(Context context, String eventId) {
        YLog.i(TAG + "onTrack call ...");
        // Not gated by check(); only the adapter under the DMPType.UMeng name is used, and the
        // caller's context is passed instead of the stored one.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.onTrack(context, eventId);
        }
    }

    /**
     * NAME : saveTrack() TYPE : Collect OVERVIEW :保存数据
     */
    public void saveTrack(String eventId, String propertyName, Object value) {
        YLog.i(TAG + "saveTrack call ...");
        // Takes no context; the event, property name and value go to the single adapter as given.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.saveTrack(eventId, propertyName, value);
        }

    }

    /**
     * NAME : submitTrack() TYPE : Collect OVERVIEW :提交追踪数据
     */
    public void submitTrack(Context context, String eventId) {
        YLog.i(TAG + "submitTrack call ...");
        // Uses the same lookup and caller context as onTrack.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.submitTrack(context, eventId);
        }
    }

    //End Track

    //Start SuperProperty

    /**
     * NAME : onRegisterSuperProperty() TYPE : Collect OVERVIEW :添加自定义的SuperProperty属性
     */
    public void onRegisterSuperProperty(Context context, String propertyName, Object value) {
        YLog.i(TAG + "onRegisterSuperProperty call ...");
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        if (mAdapterAnalyzeBase != null) {
            // Uses the same single-adapter lookup with no signature check; the value may be any
            // Object.
            mAdapterAnalyzeBase.onRegisterSuperProperty(context, propertyName, value);
        }
    }

    /**
     * NAME : onUnregisterSuperProperty() TYPE : Collect OVERVIEW :移除SuperProperty属性中的某个属性
     */
    public void onUnregisterSuperProperty(Context context,
                                          String propertyName) {
        YLog.i(TAG + "onUnregisterSuperProperty call ...");
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        if (mAdapterAnalyzeBase != null) {
            // Nothing happens when no adapter is registered under that name.
            mAdapterAnalyzeBase.onUnregisterSuperProperty(context, propertyName);
        }
    }

    /**
     * NAME : onGetSuperProperty() TYPE : Collect OVERVIEW :根据key获取SuperProperty属性中的某个属性
     */
    public String onGetSuperProperty(Context context, String propertyName) {
        YLog.i(TAG + "onGetSuperProperty call ...");
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        // A null result may mean either that no adapter is registered or that the adapter itself
        // returned null.
        if (mAdapterAnalyzeBase != null) {
            return mAdapterAnalyzeBase.onGetSuperProperty(context, propertyName);
        }

        return null;
    }

    /**
     * NAME : onGetSuperPropertys() TYPE : Collect OVERVIEW :获取全部的SuperProperty属性
     */
    public String onGetSuperPropertys(Context context) {
        YLog.i(TAG + "onGetSuperPropertys call ...");
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        if (mAdapterAnalyzeBase != null) {
            // Returns the adapter's String as is, or null when no adapter is registered under that
            // name.
            return mAdapterAnalyzeBase.onGetSuperPropertys(context);
        }

        return null;
    }

    /**
     * NAME : onClearSuperProperties() TYPE : Collect OVERVIEW :清除SuperProperty的所有属性
     */
    public void onClearSuperProperties(Context context) {
        YLog.i(TAG + "onClearSuperProperties call ...");
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());

        if (mAdapterAnalyzeBase != null) {
            // Only the looked-up adapter's properties are cleared; other adapters are not called.
            mAdapterAnalyzeBase.onClearSuperProperties(context);
        }
    }

    //End SuperProperty

    //Start gameAnalytics

    /**
     * NAME : setCustomDimension01() TYPE : Collect OVERVIEW :设置自定义统计信息01
     */
    public void setCustomDimension01(String dimension) {
        YLog.i(TAG + "setCustomDimension01 call ...");
        // Not gated by check(); only the adapter under the DMPType.GameAnalytics name receives the
        // dimension.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.setCustomDimension01(dimension);
        }
    }

    /**
     * NAME : setCustomDimension02() TYPE : Collect OVERVIEW :设置自定义统计信息02
     */
    public void setCustomDimension02(String dimension) {
        YLog.i(TAG + "setCustomDimension02 call ...");
        // Follows the same path as setCustomDimension01 but calls the adapter's second slot.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.setCustomDimension02(dimension);
        }
    }

    /**
     * NAME : setCustomDimension03() TYPE : Collect OVERVIEW :设置自定义统计信息03
     */
    public void setCustomDimension03(String dimension) {
        YLog.i(TAG + "setCustomDimension03 call ...");
        // Follows the same path as setCustomDimension01 but calls the adapter's third slot.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.setCustomDimension03(dimension);
        }
    }

    //End gameAnalytics

    //Start Appsflyer

    /**
     * NAME: onEventAppsflyer() TYPE: Collect OVERVIEW: AppsFlyer数据统计事件
     *
     * @param eventName  自定义的事件名称
     * @param eventValue 事件参数
     */
    public void onEventAppsflyer(String eventName, Map<String, Object> eventValue)
            throws Yodo1CheckSignException {
        YLog.i(TAG + "onEventAppsflyer call ...");
        check();

        // Only the adapter under the DMPType.Appsflyer name gets this event, with the stored
        // context rather than a caller's one.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.Appsflyer.name());

        if (mAdapterAnalyzeBase != null) {
            // The check runs before the adapter lookup, so it throws even when no Appsflyer adapter
            // is present.
            mAdapterAnalyzeBase.onEventAppsflyer(context, eventName, asHashMap(eventValue));
        }
    }

    //End Appsflyer

    //Start Swrve

    /**
     * NAME: onEventSwrve() TYPE: Collect OVERVIEW: Swrve数据统计事件
     *
     * @param eventName 事件标识字符串
     * @param keyValue  参数名以及参数值组合的Map
     */
    public void onEventSwrve(String eventName, Map<String, Object> keyValue)
            throws Yodo1CheckSignException {
        YLog.i(TAG + "onEventSwrve call ...");
        check();

        // Checked like event(), but the call goes only to the adapter under the DMPType.Swrve
        // name, with the stored context.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.Swrve.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.onEventSwrve(context, eventName, asHashMap(keyValue));
        }
    }

    /**
     * NAME: onUserUpdateSwrve() TYPE: Collect OVERVIEW: Swrve更新用户信息
     *
     * @param attributes 更新用户属性
     */
    public void onUserUpdateSwrve(Map<String, Object> attributes)
            throws Yodo1CheckSignException {
        YLog.i(TAG + "onUserUpdateSwrve call ...");
        check();

        // The attributes are converted by asHashMap; no context is passed to the adapter.
        AdapterAnalyzeBase mAdapterAnalyzeBase = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .get(Yodo1AnalyticsBuilder.DMPType.Swrve.name());

        if (mAdapterAnalyzeBase != null) {
            mAdapterAnalyzeBase.onUserUpdateSwrve(asHashMap(attributes));
        }
    }

    //End Swrve

    /**
     * NAME: onValidateInAppPurchase() TYPE: Collect OVERVIEW:
     * 部分统计SDK监听谷歌支付,需要传入谷歌支付的相关参数
     */
    public void onValidateInAppPurchase(String productId, String price,
                                        String currencyType, String transactionId, String receipt,
                                        HashMap<String, String> gpData)
            throws Yodo1CheckSignException {
        YLog.i(TAG + "onValidateInAppPurchase call ...");
        // Goes to every adapter, not just one. Price stays a String, and gpData, already a
        // HashMap, is the same object for each adapter.
        check();

        for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onValidateInAppPurchase(context, productId, price, currencyType,
                        transactionId, receipt, gpData);
            }
        }
    }
}
