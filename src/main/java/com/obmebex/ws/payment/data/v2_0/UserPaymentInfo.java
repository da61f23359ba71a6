/*
 * Wraps the product list of a payment reply; products stays null until something fills the field,
 * and the getter returns that same list.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

import java.util.List;

/**
 * A user's payment state: the products of the requested modules, each with its purchase flag.
 */
public class UserPaymentInfo implements KeepMarker {
    private List<UserProductInfo> products;

    public List<UserProductInfo> getProducts() {
        return products;
    }
}
