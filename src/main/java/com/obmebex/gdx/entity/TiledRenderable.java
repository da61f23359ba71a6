/*
 * Renderable that is drawn one z index at a time, and reports its z orders and their range.
 */
package com.obmebex.gdx.entity;

public interface TiledRenderable {
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, int zIndex);
	
	public int[] getZOrders();

	public int getMinZOrder();
	
	public int getMaxZOrder();
}
