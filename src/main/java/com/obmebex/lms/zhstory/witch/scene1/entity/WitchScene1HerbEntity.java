/*
 * Wraps a sprite in a drag-and-drop container that takes the sprite's place in the scene-one
 * world. When onCubicStart runs with int tag 1, the start point decides: inside the witch's
 * "bb_pot" box the herb runs splash, otherwise it eases back over DURATION_REVERT. onPointer with
 * type 1 records the centre in position, and splash later places a replacement herb there, so that
 * pointer call must come first.
 */
package com.obmebex.lms.zhstory.witch.scene1.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.witch.scene1.WitchScene1Game;
import com.obmebex.lms.zhstory.witch.scene1.WitchScene1World;

public class WitchScene1HerbEntity extends DragAndDropEntityContainer<SpriteEntity> {

	private WitchScene1World mWorld;

	/**
	 * Centre saved on the last type-1 pointer call; splash captures it before its tweens move this
	 * entity.
	 */
	private Vector2 position;

	public static final float DURATION_REVERT = 0.3f;
	public static final float DURATION_SETTLE = 0.5f;

	public WitchScene1HerbEntity(SpriteEntity entity) {
		super(entity);
		// The bare sprite is taken out of the world and this container added instead, so the world
		// holds the wrapper.
		mWorld = WitchScene1Game.getInstance().getWorld();
		mWorld.removeEntity(entity);

		mWorld.addEntity(this);

	}

	public void syncToEntity() {
		revertToNormal(DURATION_REVERT);
	}

	public void splash() {
		final Vector2 start = position;
		final Vector2 end = new Vector2(mWorld.getContentOffsetX() + 700.0f,
				mWorld.getContentOffsetY() + 500.0f);
		// Two steps run one after the other: tween type 202 to the point 700 by 500 past the
		// content offset, then tween type 400 toward 0, each over DURATION_SETTLE, 1.0 s in all.
		Timeline timeline = Timeline.createSequence();
		timeline.push(Tween.to(this, 202,
				DURATION_SETTLE).target(end.x,
				end.y));
		timeline.push(Tween.to(this, 400,
				DURATION_SETTLE).target(0.0f));
		timeline.start(mWorld.getTweenManager());

		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// a fresh herb replaces the one thrown into the pot
				Sprite sprite = getEntity()
						.getSprite();
				// The replacement wraps the same sprite and sits at the saved start point with
				// z-order 10.
				Entity herb = new WitchScene1HerbEntity(new SpriteEntity(
						(TextureRegion) sprite));
				herb.setCenter(start);
				herb.setZOrder(10);
	
				mWorld.updateUserInfo();
				mWorld.witch.getEntity().setAnimation("s1_herb_splash", false);
				mWorld.witch.getEntity().play();
			}
			
		});
	}

	@Override
	public void onPointer(int type, float localX, float localY) {
		if (type == 1) {
			position = getCenter();
		}

		super.onPointer(type, localX, localY);
	}

	@Override
	public void onCubicStart(float localStartX, float localStartY, float localX,
			float localY, float localEndX, float localEndY) {
		// Only a tag of 1 is handled here; the superclass call below runs for every tag.
		if (getIntTag() == 1) {
			if (mWorld.witch.getEntity().isInBoundingBox(
					"bb_pot", localStartX, localStartY)) {
				splash();
			} else {
				syncToEntity();
			}
		}

		super.onCubicStart(localStartX, localStartY, localX, localY,
				localEndX, localEndY);
	}
}
