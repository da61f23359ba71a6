/*
 * Public holder for a product id array and a ProductIdSet.
 */
package com.obmebex.gdx.plugin.payment;

public class ProductGroup {

	public String[] ids;
	public ProductIdSet group;

}
