/*
 * Defines the common shape of an analytics adapter. Subclasses must supply an analysis code and
 * can override whichever callbacks they support. Every other hook here is a no-op or returns null,
 * so a caller can invoke any hook on any adapter without checking what it implements. The factory
 * creates instances reflectively, so subclasses need an accessible no-argument constructor. The
 * only state kept here is the privacy object, stored by the Context overload of setPrivacy and
 * read back by getPrivacy.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.HashMap;

public abstract class AdapterAnalyzeBase implements AnalyticsLifecycle {
    /**
     * DMP代码
     */
    public abstract String getAnalyzeCode();

    /**
     * 获取SDK版本
     */
    public String getSDKVesion() {
        return null;
    }

    /**
     * This overload is empty and stores nothing. Java picks it whenever the argument's static type
     * is Activity, so getPrivacy stays null after such a call unless a subclass overrides this
     * method.
     */
    public void setPrivacy(Yodo1Privacy privacy, Activity context) {

    }

    /**
     * 设置隐私协议
     *
     * @param privacy
     */
    public void setPrivacy(Yodo1Privacy privacy, Context context) {
        this.privacy = privacy;
    }

    /**
     * 获取隐私协议
     *
     * @return
     */
    public Yodo1Privacy getPrivacy() {
        return privacy;
    }

    public void missionBegin(String missionId) {

    }

    public void missionCompleted(String missionId) {

    }

    public void missionFailed(String missionId, String reason) {

    }

    /**
     * 准备支付数据
     */
    public void onChargeRequest(Yodo1DMPPay payinfo) {

    }

    /**
     * 支付成功
     */
    public void onChargeSuccess(Yodo1DMPPay payinfo) {

    }

    /**
     * 支付失败
     */
    public void onChargeFail(Yodo1DMPPay payinfo) {

    }

    /**
     * 输入谷歌支付数据
     */
    public void onGoogleChargeSuccess(Context context, String currency, String amount, String orderid, String productid,
                                      String number, HashMap<String, String> extend) {

    }

    /**
     * String and int event ids are separate overloads with no shared default, so an adapter must
     * override each form it wants to receive.
     */
    public void onEvent(Context context, String eventId, HashMap<String, Object> properties) {

    }

    public void onEvent(Context context, int eventId, HashMap<String, Object> properties) {

    }

    /**
     * 设置账号
     */
    public void setAccount(Yodo1DMPAccount account) {

    }

    /**
     * 登陆
     */
    public void login(Yodo1DMPAccount account) {

    }

    /**
     * 登出
     */
    public void logout() {

    }

    /**
     * 设置等级
     *
     * @param level
     */
    public void setPlayerLevel(int level) {

    }

    /**
     * 获得，来源？
     *
     * @param coin
     * @param source
     * @param itemId
     */
    public void onReward(double coin, int source, String itemId) {

    }

    /**
     * 消耗，付费？
     *
     * @param coin
     * @param item
     * @param itemNumber
     */
    public void onPurchanse(String item, int itemNumber, double coin) {

    }

    /**
     * 使用道具
     *
     * @param item
     * @param itemNumber
     * @param price
     */
    public void onUse(String item, int itemNumber, double price) {

    }

    /**
     * 创建角色
     */
    public void createRole(String roleName) {

    }

    public void onTrack(Context context, String eventName) {

    }

    public void saveTrack(String eventName, String propertyName, Object propertyValue) {

    }

    public void submitTrack(Context context, String eventName) {

    }


    public void onRegisterSuperProperty(Context context, String propertyName, Object value) {

    }


    public void onUnregisterSuperProperty(Context context, String propertyName) {

    }


    /**
     * Returns null unless overridden, as does the all-properties form below.
     */
    public String onGetSuperProperty(Context context, String propertyName) {
        return null;
    }

    public String onGetSuperPropertys(Context context) {
        return null;
    }


    public void onClearSuperProperties(Context context) {

    }

    public void setCustomDimension01(String dimension) {

    }

    public void setCustomDimension02(String dimension) {

    }

    public void setCustomDimension03(String dimension) {

    }

    public void onEventAppsflyer(Context context, String eventName, HashMap<String, Object> jsonObject) {

    }

    public void onEventSwrve(Context context, String eventName, HashMap<String, Object> jsonObject) {

    }

    public void onUserUpdateSwrve(HashMap<String, Object> jsonObject) {

    }

    public void onValidateInAppPurchase(Context context, String itemName, String localizedPrice, String itemOrderID, String paymentLabel,
                                        String iapCurrency, HashMap<String, String> iapExtend) {

    }


    private Yodo1Privacy privacy;
}
