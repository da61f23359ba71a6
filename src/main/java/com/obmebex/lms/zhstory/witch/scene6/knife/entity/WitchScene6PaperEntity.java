/*
 * Wraps a paper sprite in a drag-and-drop container that takes its place in the scene-6 world.
 * After syncToEntity the paper pulses until pointer 1 touches it. A cubic drag with int tag 1 then
 * tweens type 400 to 0 and advances the world's step.
 */
package com.obmebex.lms.zhstory.witch.scene6.knife.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.witch.scene6.WitchScene6Game;
import com.obmebex.lms.zhstory.witch.scene6.WitchScene6World;

public class WitchScene6PaperEntity extends DragAndDropEntityContainer<SpriteEntity> {

	private WitchScene6World mWorld = WitchScene6Game.getInstance().getWorld();

	private Tween tween1;
	/**
	 * Set true in the constructor and cleared by the first pointer-1 event.
	 */
	private boolean mIsAnimation;

	public WitchScene6PaperEntity(SpriteEntity entity) {
		super(entity);
		mWorld.removeEntity(entity);
		mWorld.addEntity(this);
		mIsAnimation = true;
	}

	/**
	 * Each cycle goes to 1.1 and back once, taking 1.5 s each way, and replaces tween1, so tween1
	 * refers to the latest cycle.
	 */
	public void syncToEntity() {

		// restarts itself on completion until the paper is touched
		tween1 = Tween.to(this, 303, 1.5f).target(1.1f).repeatYoyo(1, 0f).start(mWorld.getTweenManager())
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(mIsAnimation){
							syncToEntity();
						}
					}
				});

	}

	@Override
	public void onPointer(int pointer, float x, float y) {
		if(pointer == 1){
			// Cleared before the kill so that no later completion restarts the loop; syncToEntity
			// must have run first, or tween1 is null.
			mIsAnimation = false;
			tween1.kill();
		}
		super.onPointer(pointer, x, y);
	}

	@Override
	public void onCubicStart(float fromX, float fromY, float fingerX, float fingerY, float toX, float toY) {
		if (getIntTag() == 1) {
			// The step advances at once, without waiting for this one-second tween.
			Tween.to(this, 400, 1.0F).target(0F).start(mWorld.getTweenManager());
			mWorld.advanceStep();
		}
		super.onCubicStart(fromX, fromY, fingerX, fingerY, toX, toY);
	}
}
