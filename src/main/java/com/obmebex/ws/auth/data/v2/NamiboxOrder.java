/*
 * Carries an order as seven string fields with plain getters and setters; only the implicit
 * no-argument constructor exists, so each field is null until its setter runs.
 */
package com.obmebex.ws.auth.data.v2;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape; adding, removing or retyping members changes it, and instances serialized before
 * such a change no longer read back. All fields are Strings, so default serialization covers each
 * of them.
 */
public class NamiboxOrder implements Serializable {
    private String namiboxProductId;
    private String amount;
    private String notifyUrl;
    private String orderId;
    private String productDescription;
    private String productName;
    private String sign;

    public String getAmount() {
        return amount;
    }

    public String getNamiboxProductId() {
        return namiboxProductId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public String getSign() {
        return sign;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNamiboxProductId(String namiboxProductId) {
        this.namiboxProductId = namiboxProductId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
