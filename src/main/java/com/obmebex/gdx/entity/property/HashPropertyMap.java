/*
 * Keeps every property in one HashMap, and getMap hands out that same map, so writes made through
 * it show up in all the PropertyMap methods.
 */
package com.obmebex.gdx.entity.property;

import java.util.HashMap;

public class HashPropertyMap implements PropertyMap {

	private HashMap<Object, Object> map = new HashMap<Object, Object>();

	public HashMap<Object, Object> getMap() {
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(Object key) {
		return (T) map.get(key);
	}

	@Override
	public boolean hasProperty(Object key) {
		return map.containsKey(key);
	}

	@Override
	public void clearProperties() {
		map.clear();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getOrDefault(Object key, T def) {
		// containsKey is checked instead of testing get for null, so a key stored with a null
		// value returns null, not def.
		if (map.containsKey(key)) {
			return (T) map.get(key);
		}
		return def;
	}

	@Override
	public <T> void putProperty(Object key, T value) {
		this.map.put(key, value);
	}

	@Override
	public void removeProperty(Object key) {
		map.remove(key);
	}
}
