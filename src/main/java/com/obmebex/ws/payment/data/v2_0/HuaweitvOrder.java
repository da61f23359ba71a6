/*
 * Carries an order as twelve string fields and an integer SDK channel, set and read only through
 * getters and setters. Compared with HuaweiOrder in the auth data package it adds country and
 * currency, keeps sdkChannel private and has no toMap, so any map of its fields has to be built
 * from the getters.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class HuaweitvOrder implements KeepMarker {
    /**
     * No constructor is declared, so instances start with every string null and are filled field
     * by field through the setters.
     */
    private String amount;
    private String appId;
    private String country;
    private String currency;
    private String merchantId;
    private String merchantName;
    private String notifyUrl;
    private String productName;
    private String requestId;
    private String urlVersion;
    private String sign;
    private String productDescription;
    /**
     * An int, so it reads 0 until setSdkChannel is called.
     */
    private int sdkChannel;


    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSdkChannel() {
        return sdkChannel;
    }

    public String getSign() {
        return sign;
    }

    public String getUrlVersion() {
        return urlVersion;
    }


    /**
     * amount is text, not a number; no format is enforced.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUrlVersion(String urlVersion) {
        this.urlVersion = urlVersion;
    }

    /**
     * Accepts any int, negatives included; no range is checked.
     */
    public void setSdkChannel(int sdkChannel) {
        this.sdkChannel = sdkChannel;

    }
}
