/*
 * Carries an order as an order id, a product code and an int quantity, plus a transient
 * cachedValue that only the four-argument constructor or setCachedValue fills.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class MiOrder implements KeepMarker {
    private transient String cachedValue;
    private String cpOrderId;
    private String productCode;
    /**
     * Stays 0 after the no-argument constructor until setQuantity runs; no lower bound is
     * enforced.
     */
    private int quantity;

    public MiOrder() {

    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCachedValue() {
        return cachedValue;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Sets all four fields; cachedValue comes last and is stored as passed.
     */
    public MiOrder(String cpOrderId, String productCode, int quantity, String cachedValue) {
        this.cpOrderId = cpOrderId;
        this.productCode = productCode;
        this.quantity = quantity;
        this.cachedValue = cachedValue;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


}
