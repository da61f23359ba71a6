/*
 * Carries an order as string app id, order id, product name and description, a long price and a
 * transient cachedValue. The full constructor seeds cachedValue from the order id, while the
 * no-argument one leaves every reference null and price 0.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class MisoundOrder implements KeepMarker {

    private String appId;
    private String custOrderid;
    private String productName;
    /**
     * A long that accepts any value, negatives included; the unit is not fixed by this class.
     */
    private long price;
    private String orderDesc;

    private transient String cachedValue;

    public MisoundOrder() {

    }

    public String getAppId() {
        return appId;
    }

    public String getCustOrderid() {
        return custOrderid;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getCachedValue() {
        return cachedValue;
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public MisoundOrder(String appId, String custOrderid, String productName, long price, String orderDesc) {
        this.appId = appId;
        this.custOrderid = custOrderid;
        this.productName = productName;
        this.price = price;
        this.orderDesc = orderDesc;
        // Copies the order id into cachedValue at construction only; a later setCustOrderid leaves
        // cachedValue unchanged, so the two can differ.
        this.cachedValue = custOrderid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCustOrderid(String custOrderid) {
        this.custOrderid = custOrderid;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }


    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

}
