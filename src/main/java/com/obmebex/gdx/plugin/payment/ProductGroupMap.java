/*
 * Maps group keys to arrays of product ids and finds the key whose array holds a given id.
 */
package com.obmebex.gdx.plugin.payment;

import java.util.HashMap;

public class ProductGroupMap {

	private HashMap<String, String[]> groups = new HashMap<String, String[]>();

	public void put(String key, String[] value) {
		this.groups.put(key, value);
	}

	/**
	 * HashMap key order is unspecified, so an id listed in several groups may return any of their
	 * keys; null when no array holds it.
	 */
	public String findGroup(String productId) {
		for (String key : groups.keySet()) {
			String[] ids = groups.get(key);
			for (String s : ids) {
				if (s.equals(productId)) {
					return key;
				}
			}
		}
		return null;
	}
}
