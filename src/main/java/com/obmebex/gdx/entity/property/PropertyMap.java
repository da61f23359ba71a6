package com.obmebex.gdx.entity.property;

public interface PropertyMap {

	public abstract <T> T getOrDefault(Object key, T def);

	public abstract void remove(Object key);

	public abstract <T> T get(Object key);

	/**
	 * Any value type may be stored under a key; callers must read it back as the same type or get
	 * a ClassCastException at the use site.
	 */
	public abstract <T> void put(Object key, T value);

	public abstract boolean containsKey(Object key);

	public abstract void clear();

}
