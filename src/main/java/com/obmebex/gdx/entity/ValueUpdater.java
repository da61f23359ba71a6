/*
 * Updates the given value using the elapsed time delta.
 */
package com.obmebex.gdx.entity;

public interface ValueUpdater<T> {
	public void update(T value, float delta);
}
