/*
 * Has the same fields and behaviour as MisoundOrder: string app id, order id, product name and
 * description, a long price and a transient cachedValue that the five-argument constructor copies
 * from the order id.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class MitvOrder implements KeepMarker {
    private String appId;
    private String custOrderid;
    private String productName;
    private long price;
    private String orderDesc;

    /**
     * Transient, so serialization that honours the modifier skips it; it is null after the
     * no-argument constructor.
     */
    private transient String cachedValue;

    public MitvOrder() {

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

    public MitvOrder(String appId, String custOrderid, String productName, long price, String orderDesc) {
        this.appId = appId;
        this.custOrderid = custOrderid;
        this.productName = productName;
        this.price = price;
        this.orderDesc = orderDesc;
        // Set once from custOrderid; setCustOrderid never updates it, so after that call the two
        // may hold different ids.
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
