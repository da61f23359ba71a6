/*
 * Sets an entity's tag to startValue while it is pressed and sets endValue on release. If no
 * endValue is given, the tag found at the first press is used.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

/** 通用交互：点击时修改实体的某个int属性 */
public class IntPropertyHandler extends TouchHandler<Entity> {

	/**
	 * Once endValue is filled in from a tag, it is kept for every later press and every entity.
	 */
	private transient Integer endValue, startValue;

	public IntPropertyHandler(int startValue) {
		this.startValue = startValue;
	}

	public IntPropertyHandler(int startValue, int endValue) {
		this.startValue = startValue;
		this.endValue = endValue;
	}

	@Override
	public void onPress(Entity entity, int pointer, float worldX, float worldY) {
		if (endValue == null) {
			endValue = entity.getTag();
		}

		entity.setTag(startValue);
	}

	@Override
	public void onRelease(Entity entity, int pointer, float worldX, float worldY) {
		// A release before any press, with no endValue given, changes nothing.
		if (endValue == null) {
			return;
		}

		entity.setTag(endValue);
	}
}
