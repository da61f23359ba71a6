/*
 * Carries an order as four strings and an int amount with getters and setters only; no constructor
 * is declared, so each string starts null and amount starts at 0.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class OppoOrder implements KeepMarker {

    private String productName;
    private String productDesc;
    private String orderId;
    /**
     * An int, so it has no fractional part and accepts any value including negatives; the unit is
     * not fixed by this class.
     */
    private int amount;
    private String callbackUrl;

    public int getAmount() {
        return amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
