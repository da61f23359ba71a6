/*
 * Carries an order as eleven string fields plus a transient cachedValue, each with a getter and
 * setter. It is built empty or through a twelve-argument constructor that sets every field,
 * cachedValue included; counts and prices stay text, so nothing here parses or validates them.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class HuantvOrder implements KeepMarker {
    private String appSerialNo;
    private String appPayKey;
    private String productName;
    private String productCount;
    private String productDescribe;
    private String productPrice;
    private String orderType;
    private String noticeUrl;
    private String signType;
    private String validateType;
    private String accountId;

    /**
     * Transient, so serialization that honours the modifier leaves it out; only the
     * twelve-argument constructor or setCachedValue gives it a value.
     */
    private transient String cachedValue;

    /**
     * Leaves every field null.
     */
    public HuantvOrder() {

    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppPayKey() {
        return appPayKey;
    }

    public String getAppSerialNo() {
        return appSerialNo;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getCachedValue() {
        return cachedValue;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * productCount is a String, so a value such as "1" comes back as the text given, not as a
     * number.
     */
    public String getProductCount() {
        return productCount;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * productPrice is text too; no format or range is enforced.
     */
    public String getProductPrice() {
        return productPrice;
    }

    public String getSignType() {
        return signType;
    }

    public String getValidateType() {
        return validateType;
    }


    /**
     * Twelve String parameters assigned by position: appSerialNo, appPayKey, productName,
     * productCount, productDescribe, productPrice, orderType, noticeUrl, signType, validateType,
     * accountId, cachedValue. Because every type is String, swapping two arguments, for example
     * productCount and productPrice, compiles without complaint and puts each value in the other
     * field.
     */
    public HuantvOrder(String appSerialNo, String appPayKey, String productName, String productCount,
                       String productDescribe, String productPrice, String orderType, String noticeUrl,
                       String signType, String validateType, String accountId, String cachedValue) {
        this.appSerialNo = appSerialNo;
        this.appPayKey = appPayKey;
        this.productName = productName;
        this.productCount = productCount;
        this.productDescribe = productDescribe;
        this.productPrice = productPrice;
        this.orderType = orderType;
        this.noticeUrl = noticeUrl;
        this.signType = signType;
        this.validateType = validateType;
        this.accountId = accountId;
        this.cachedValue = cachedValue;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppPayKey(String appPayKey) {
        this.appPayKey = appPayKey;
    }

    public void setAppSerialNo(String appSerialNo) {
        this.appSerialNo = appSerialNo;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

}
