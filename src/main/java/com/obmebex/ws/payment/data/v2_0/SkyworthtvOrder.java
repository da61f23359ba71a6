/*
 * Carries an order as six string fields, a double amount and a transient cachedValue. It is built
 * empty or through a seven-argument constructor that sets everything except cachedValue, which
 * only setCachedValue fills.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class SkyworthtvOrder implements KeepMarker {
    private String appCode;
    private String tradeId;
    private String productName;
    private String productSubName;
    private String productType;
    private String specialType;
    /**
     * A double, so an amount such as 0.1 is held as a binary approximation; it is 0.0 after the
     * no-argument constructor.
     */
    private double amount;

    /**
     * Transient, so serialization that honours the modifier skips it.
     */
    private transient String cachedValue;

    public SkyworthtvOrder() {

    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSubName() {
        return productSubName;
    }

    public String getProductType() {
        return productType;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeId() {
        return tradeId;
    }

    /**
     * The six strings are assigned by position in field order (appCode, tradeId, productName,
     * productSubName, productType, specialType), so swapping two compiles silently; cachedValue
     * stays null.
     */
    public SkyworthtvOrder(String appCode, String tradeId, String productName, String productSubName, String productType,
                           String specialType, double amount) {
        this.appCode = appCode;
        this.tradeId = tradeId;
        this.productName = productName;
        this.productSubName = productSubName;
        this.productType = productType;
        this.specialType = specialType;
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

    public String getCachedValue() {
        return cachedValue;
    }


    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
