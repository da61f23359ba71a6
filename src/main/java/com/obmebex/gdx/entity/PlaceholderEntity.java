/*
 * An entity that draws nothing and does nothing per frame, so it only takes up a position and
 * size. Its width and height fall back to the layout size when the stored value is zero and a
 * positive layout size exists.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * 占位实体
 */
public class PlaceholderEntity extends Entity {


	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {}
	
	@Override
	public void onUpdated(float delta) {}
	
	public PlaceholderEntity() {}
	
	public PlaceholderEntity(float x, float y) {
		this.setPosition(new Vector2(x, y));
	}
	
	public PlaceholderEntity(Vector2 position) {
		this.setPosition(position);
	}
	
	public PlaceholderEntity(float x, float y, float width, float height) {
		this.setPosition(new Vector2(x, y));
		this.setDimensions(width, height);
	}
	
	public PlaceholderEntity(Rectangle rectangle) {
		this.setLocation(rectangle.getX(), rectangle.getY());
		this.setDimensions(rectangle.getWidth(), rectangle.getHeight());
	}
	
	@Override
	public float getHeight() {
		// A stored height of 0 with layout height 30 returns 30. A stored height of 12 returns 12
		// whatever the layout is. A zero or negative layout height never replaces the stored
		// value.
		if(getLayoutHeight() > 0 && super.getHeight() == 0) {
			return getLayoutHeight();
		}
		return super.getHeight();
	}
	
	@Override
	public float getWidth() {
		if(getLayoutWidth() > 0 && super.getWidth() == 0) {
			return getLayoutWidth();
		}
		return super.getWidth();
	}
}
