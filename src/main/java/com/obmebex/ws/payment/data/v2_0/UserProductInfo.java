/*
 * Flat record of one product's offer for a user, with public fields and no methods; maxCoinLimit,
 * like the prices, is held as text.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * One product of a module as the payment service reports it for a user: its prices (as text, in
 * yuan), how many coins may pay for it, and whether the user owns it.
 */
public class UserProductInfo implements KeepMarker {
    public String moduleId;
    public String productId;
    public String name;
    public String description;
    public String extras;
    public String localDiscountPrice;
    public String localActualPrice;
    public String localOriginalPrice;
    public String maxCoinLimit;
    public boolean isPurchased;
    public boolean isBundle;
}
