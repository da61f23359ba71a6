/*
 * Receives a per-frame update with the elapsed time delta.
 */
package com.obmebex.gdx.entity;

public interface Updatable {
	public void update(float delta);
}
