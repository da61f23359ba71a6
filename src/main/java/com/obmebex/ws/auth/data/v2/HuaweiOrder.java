/*
 * Carries a payment order as nine string fields and an integer SDK channel, set one by one through
 * setters and read back either through getters or as a map from toMap.
 */
package com.obmebex.ws.auth.data.v2;

import com.obmebex.gdx.proguard.KeepMarker;

import java.util.HashMap;
import java.util.Map;

public class HuaweiOrder implements KeepMarker {
    private String amount;
    private String appId;
    private String sign;
    private String merchantId;
    private String merchantName;
    private String notifyUrl;
    private String productName;
    private String productDescription;
    private String requestId;
    private String urlVersion;
    /**
     * Public as well as wrapped by getSdkChannel and setSdkChannel, so it can also be written
     * directly; it reads 0 until set.
     */
    public int sdkChannel;

    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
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

    public String getProductDescription() {
        return productDescription;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkChannel(int sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUrlVersion(String urlVersion) {
        this.urlVersion = urlVersion;
    }

    /**
     * Builds a new HashMap on each call, with keys that differ from the field names: appId goes
     * under "applicationID", productDescription under "productDesc", notifyUrl under "url" and
     * urlVersion under "urlver". sign and merchantName are not put in the map, so callers that
     * need them must use their getters. Fields never set go in as null values, and sdkChannel is
     * boxed to an Integer.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("merchantId", this.merchantId);
        map.put("applicationID", this.appId);
        map.put("productName", this.productName);
        map.put("productDesc", this.productDescription);
        map.put("requestId", this.requestId);
        map.put("amount", this.amount);
        map.put("url", this.notifyUrl);
        map.put("urlver", this.urlVersion);
        map.put("sdkChannel", this.sdkChannel);
        return map;
    }
}
