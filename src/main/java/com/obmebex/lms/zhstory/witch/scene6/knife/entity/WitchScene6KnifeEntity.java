/*
 * Wraps a Spine knife animation in a drag-and-drop container that takes its place in the scene-6
 * world. A cubic drag with int tag 1 tweens the knife to the world's knife origin and plays "cut".
 * When "cut" finishes, the knife moves to z order 2, the world updates its user info, and "put"
 * plays.
 */
package com.obmebex.lms.zhstory.witch.scene6.knife.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.witch.scene6.WitchScene6Game;
import com.obmebex.lms.zhstory.witch.scene6.WitchScene6World;

public class WitchScene6KnifeEntity extends DragAndDropEntityContainer<SpineAnimationEntity> {

	/**
	 * Read at construction from the game singleton, so the game's world must already exist before
	 * a knife is built.
	 */
	private WitchScene6World mWorld = WitchScene6Game.getInstance().getWorld();

	public static final float DURATION_SETTLE = 0.3f;
	public static final float DURATION_REVERT = 0.3f;

	public WitchScene6KnifeEntity(SpineAnimationEntity entity) {
		super(entity);
		// Swapped so that the world holds only the container, not the bare animation.
		mWorld.removeEntity(entity);
		mWorld.addEntity(this);
	}

	public void syncToEntity() {
		revertToNormal(DURATION_SETTLE);
	}

	public void moveAndCut() {
		// tween type 202 moves the knife to the world's knife position, then plays "cut" followed by "put"
		Tween.to(this, 202, DURATION_SETTLE)
				.target(mWorld.knifeOrigin.x, mWorld.knifeOrigin.y)
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						getEntity().stop();
						getEntity().setAnimation("cut", false);
						getEntity().play();
						getEntity().setCompleteListener(new AnimationCompleteListener() {
							@Override
							public void onComplete(AnimationEntity entity) {
								setZOrder(2);
								mWorld.updateUserInfo();
								getEntity().stop();
								getEntity().setAnimation("put", false);
								getEntity().play();
								// Cleared once "put" starts, so finishing "put" does not run this
								// handler again and loop.
								entity.setCompleteListener(null);
							}
						});
					}
				}).start(mWorld.getTweenManager());
	}

	@Override
	public void onCubicStart(float fromX, float fromY, float fingerX, float fingerY, float toX, float toY) {
		// Only tag 1 starts the cut, but the superclass handles the drag for every tag.
		if (getIntTag() == 1) {
			moveAndCut();
		}
		super.onCubicStart(fromX, fromY, fingerX, fingerY, toX, toY);
	}
}
