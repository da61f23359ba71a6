/*
 * A data holder for one product, filled through the five-argument constructor or left empty by the
 * no-argument one; its fields are package-private and have no accessors here, so only this package
 * reads them directly.
 */
package com.obmebex.ws.auth.data.v2;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * A product of the product service: id, name, price (as text, in yuan), description and image.
 */
public class BaseProduct implements KeepMarker {
    String productId;
    String productName;
    /** 商品价格 */
    String productPrice;
    String productDescription;
    String productImage;

    public BaseProduct() {

    }

    public BaseProduct(String productId, String productName, String productPrice, String productDescription, String productImage) {
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productDescription = productDescription;
        this.productImage = productImage;
    }
}
