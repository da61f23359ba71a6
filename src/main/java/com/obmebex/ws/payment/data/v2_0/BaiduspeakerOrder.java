/*
 * Carries an order as seven string fields plus a transient cachedValue, built either empty or
 * through the seven-argument constructor and then adjusted with setters.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class BaiduspeakerOrder implements KeepMarker {
    private String productId;
    private String description;
    private String sellerOrderId;
    private String productName;
    private String sellerNote;
    private String amount;
    private String currencyCode;
    /**
     * Marked transient, so Java serialization and field-based mappers that honour the modifier
     * skip it; neither constructor sets it, so it stays null until setCachedValue is called.
     */
    private transient String cachedValue;

    /**
     * Leaves every field null, cachedValue included.
     */
    public BaiduspeakerOrder() {

    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDescription() {
        return description;
    }

    public String getCachedValue() {
        return cachedValue;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSellerNote() {
        return sellerNote;
    }

    public void setSellerOrderId(String sellerOrderId) {
        this.sellerOrderId = sellerOrderId;
    }

    public String getSellerOrderId() {
        return sellerOrderId;
    }

    /**
     * All seven arguments are Strings assigned by position, so swapping a pair such as productName
     * and description compiles without error; amount and currencyCode are kept as text and are not
     * parsed or checked.
     */
    public BaiduspeakerOrder(String productId, String description, String sellerOrderId, String productName,
                             String sellerNote, String amount, String currencyCode) {
        this.productId = productId;
        this.description = description;
        this.sellerOrderId = sellerOrderId;
        this.productName = productName;

        this.sellerNote = sellerNote;
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSellerNote(String sellerNote) {
        this.sellerNote = sellerNote;
    }


}
