/*
 * Contract for a keyed store of values of any type, read back with a caller-chosen type or a
 * fallback default.
 */
package com.obmebex.gdx.entity.property;

public interface PropertyMap {

	public abstract <T> T getOrDefault(Object key, T def);

	public abstract void removeProperty(Object key);

	public abstract <T> T getProperty(Object key);

	public abstract <T> void putProperty(Object key, T value);

	public abstract boolean hasProperty(Object key);

	public abstract void clearProperties();

}
