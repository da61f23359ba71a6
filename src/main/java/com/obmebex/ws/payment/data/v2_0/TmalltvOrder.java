/*
 * Carries an order as five strings, order number, product id, product name, price and callback
 * URL, with no transient or derived field; it is built empty or all at once through the
 * five-argument constructor, then changed through setters.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class TmalltvOrder implements KeepMarker {

    private String orderNo;
    private String productId;
    private String productName;
    private String price;
    private String callbackUrl;

    public TmalltvOrder() {

    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Parameters are assigned by position in field order; all are Strings, so swapping orderNo and
     * productId, for example, compiles silently. price stays text and is not parsed.
     */
    public TmalltvOrder(String orderNo, String productId, String productName, String price, String callbackUrl) {
        this.orderNo = orderNo;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.callbackUrl = callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
