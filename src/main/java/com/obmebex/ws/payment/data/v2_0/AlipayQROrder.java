/*
 * Holds an order as three strings, price, product name and QR code, through getters and setters;
 * the implicit constructor leaves all three null.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class AlipayQROrder implements KeepMarker {
    private String price;
    private String productName;
    private String qrCode;

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
