/*
 * Adds an original price to the base product and derives a two-decimal discount string from
 * original minus current price; hasDiscount reuses getDiscount, so both prices are parsed again on
 * every call.
 */
package com.obmebex.ws.auth.data.v2;

import java.text.DecimalFormat;

public class ClientProduct extends BaseProduct {
    /** 商品原价 */
    String productOriginPrice;

    public ClientProduct() {

    }


    private String format(float value) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(value);
    }

    /**
     * Parses the original price and the inherited productPrice as floats and subtracts, e.g.
     * "12.00" minus "9.90" gives about 2.1, formatted as "2.10"; non-numeric text throws
     * NumberFormatException.
     */
    public String getDiscount() {
        float discount = (Float.parseFloat(productOriginPrice) - Float.parseFloat(productPrice));
        return format(discount);
    }

    public String getProductOriginPrice() {
        return productOriginPrice;
    }

    /**
     * Compares the formatted text, so only a difference that rounds to "0.00" returns false; a
     * negative difference such as "-1.00" returns true.
     */
    public boolean hasDiscount() {
        return !getDiscount().equals("0.00");
    }

    public void setProductOriginPrice(String productOriginPrice) {
        this.productOriginPrice = productOriginPrice;
    }

    public ClientProduct(String productId, String productName, String productPrice, String productDescription,
                         String productImage, String productOriginPrice) {

        super(productId, productName, productPrice, productDescription, productImage);
        this.productOriginPrice = productOriginPrice;
    }
}
