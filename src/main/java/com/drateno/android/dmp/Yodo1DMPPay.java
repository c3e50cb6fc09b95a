/*
 * Carries one payment's details to the adapter charge callbacks: order id, product name, price
 * with its currency, coin amount and an integer pay channel. The currency defaults to CNY only
 * when the no-argument constructor is used. The constants below give the currency spellings this
 * class offers.
 */
package com.drateno.android.dmp;

public class Yodo1DMPPay {
    // 要注意币种和金额的对应，否则计算结果是错误的。
    private String orderId;
    private String productName;
    private double productPrice;
    /**
     * The full constructor overwrites this default with whatever it receives, null included.
     */
    private String currencyType = "CNY";
    private double coin;
    /**
     * Kept as a plain integer with no range check or mapping to a name in this class.
     */
    private int payChannel;

    public static final String DMP_CURRENCY_TYPE_CNY = "CNY"; // 人民币
    public static final String DMP_CURRENCY_TYPE_EUR = "EUR"; // 欧元
    public static final String DMP_CURRENCY_TYPE_TWD = "TWD"; // 新台幣
    public static final String DMP_CURRENCY_TYPE_HKD = "HKD"; // 港币
    public static final String DMP_CURRENCY_TYPE_USD = "USD"; // 美元

    public Yodo1DMPPay() {
    }

    public Yodo1DMPPay(String orderId, String productName, double productPrice, String currencyType,
                       double coin, int payChannel, String payChannelName) {
        this.orderId = orderId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.currencyType = currencyType;
        this.coin = coin;
        this.payChannel = payChannel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

}
