/*
 * Response event carrying a map from String keys to ProductInfo.V1_1 on success, or a Throwable on
 * failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.plugin.payment.ProductInfo;

import java.util.HashMap;

public class ProductMapEvent extends ResponseEvent<HashMap<String, ProductInfo.V1_1>> {

	public ProductMapEvent(HashMap<String, ProductInfo.V1_1> map) {
		super(map);
	}

	public ProductMapEvent(Throwable error) {
		super(error);
	}

}
