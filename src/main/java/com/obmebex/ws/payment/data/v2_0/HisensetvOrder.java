/*
 * Carries an order as seven string fields, built empty or through a constructor that sets them
 * all, with a getter and setter for each; no field is transient or derived from another.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class HisensetvOrder implements KeepMarker {
    // 应用名称
    private String appName;
    // 包名
    private String packageName;
    // 支付密钥
    private String paymentMD5Key;
    // 交易码
    private String tradeNum;
    // 商品名字
    private String goodsName;
    // 商品价格
    private String goodsPrice;
    // 通知地址
    private String notifyUrl;

    /**
     * Leaves all seven fields null.
     */
    public HisensetvOrder() {

    }

    public String getAppName() {
        return appName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the key exactly as set; nothing in the class derives or checks it.
     */
    public String getPaymentMD5Key() {
        return paymentMD5Key;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    /**
     * Parameters follow the field order: appName, packageName, paymentMD5Key, tradeNum, goodsName,
     * goodsPrice, notifyUrl. All are Strings, so passing two in the wrong order compiles and goes
     * unnoticed; goodsPrice is kept as text with no parsing.
     */
    public HisensetvOrder(String appName, String packageName, String paymentMD5Key, String tradeNum,
                          String goodsName, String goodsPrice, String notifyUrl) {
        this.appName = appName;
        this.packageName = packageName;
        this.paymentMD5Key = paymentMD5Key;
        this.tradeNum = tradeNum;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.notifyUrl = notifyUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPaymentMD5Key(String paymentMD5Key) {
        this.paymentMD5Key = paymentMD5Key;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }
}
