/*
 * Callback that receives an entity along with its new position and size.
 */
package com.obmebex.gdx.entity;

public interface BoundsUpdater<T extends Entity> {
	public void onBoundsChanged(T entity, float newX, float newY, float newWidth, float newHeight);
}
