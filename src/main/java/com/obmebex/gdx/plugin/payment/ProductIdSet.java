/*
 * Wraps a product id array and answers membership by a linear scan that skips null entries, so
 * contains(null) is always false.
 */
package com.obmebex.gdx.plugin.payment;

public class ProductIdSet {

	private String[] ids;

	public ProductIdSet(String[] ids) {
		this.ids = ids;
	}

	public boolean contains(String id) {
		for (String s : ids) {
			if (s != null && s.equals(id)) {
				return true;
			}
		}
		return false;
	}

}
