/*
 * Wraps a plain sprite bean in a drag-and-drop container. On a drop in the dragging status, a
 * positive count sends the bean toward the bag point and increments the world's shared clickCount.
 * A count of zero or less plays a wrong sound and reverts. The bag's loop listener hides the scene
 * pieces and advances the step once at least three beans have been sent. The world's
 * beanGameRunning flag guards that step. A separate timer loop wobbles the bean every second.
 */
package com.obmebex.lms.zhstory.jackbean.scene3.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.jackbean.scene3.JackbeanScene3Game;
import com.obmebex.lms.zhstory.jackbean.scene3.JackbeanScene3World;

import f.g.b.i0.orbit.WobbleTween;

/**
 * Draggable ordinary bean. Slot 0 of its tag is a count, and getIntTag() must be 1 before a drop is
 * handled.
 */
public class JackBean3NormalBean extends DragAndDropEntityContainer<SpriteEntity> {

	private JackbeanScene3World mWorld = JackbeanScene3Game.getInstance().getWorld();

	public JackBean3NormalBean(SpriteEntity e) {
		super(e);
		mWorld.removeEntity(e);
		mWorld.addEntity(this);
	}

	private void showWrongFeedback() {
		mWorld.findSound("wrong_effect").play();
		revertToNormal(0.5f);
	}

	private void moveBeanToBag(String count) {
		mWorld.playAudioClip("click");
		// The counter rises when the tween starts, not when the bean lands.
		mWorld.clickCount++;
		// Half the size is subtracted to centre the bean on the point. A 80×60 bean targets
		// (offsetX+970, offsetY+601).
		Tween.to(this, 202, 0.5f)
				.target(mWorld.getContentOffsetX() + 1010 - getWidth() / 2f,
						mWorld.getContentOffsetY() + 631 - getHeight() / 2f).start(mWorld.getTweenManager())
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						setVisibility(Entity.INVISIBLE);
						mWorld.playAudioClip("beaninbag");
						mWorld.beanbagEntity.getEntity().stop();
						mWorld.beanbagEntity.getEntity().setAnimation("idle", false);
						mWorld.beanbagEntity.getEntity().play();
						mWorld.beanbagEntity.getEntity().setLoopListener(new AnimationLoopListener() {

							@Override
							public void onLoop(AnimationEntity entity) {
								// After the third bean, the next bag loop fires this. The flag
								// blocks repeats, even though every landing installs a fresh
								// listener.
								if (mWorld.clickCount >= 3 && !mWorld.beanGameRunning) {
									mWorld.beanGameRunning = true;
									mWorld.loopEntity.setVisibility(Entity.INVISIBLE);
									mWorld.beanbagEntity.setVisibility(Entity.INVISIBLE);

									mWorld.beanbagEntity.getEntity().playAnimationEntry("idle", false);
									for (int i = 0; i < mWorld.normalBeans.length; i++) {
										mWorld.normalBeans[i].setVisibility(Entity.INVISIBLE);
									}
									mWorld.advanceStep();
									mWorld.beanbagEntity.getEntity().setLoopListener((AnimationLoopListener) null);
								}
							}
						});
					}
				});
	}

	/**
	 * 一秒后抖动一次，抖动结束后再次安排，循环往复
	 */
	public void syncToEntity() {

		// Each wobble's callback calls this method again, so one call starts an endless one-second
		// cycle. Every further call adds another cycle.
		getScene().scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				addModifier(new WobbleTween(1, 10).setDuration(0.3f)).setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						syncToEntity();
					}
				});
			}
		}, 1f);
	}

	@Override
	public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX,
			float startOffsetY) {
		// Drops in any other status skip scoring but still reach super.
		if (getIntTag() == STATUS_DRAGGING) {
			String count = ((String[]) getTag())[0];
			if (Integer.parseInt(count) > 0) {
				moveBeanToBag(count);
			} else {
				showWrongFeedback();
			}
		}

		super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
	}

	@Override
	public void onPointer(int pointer, float x, float y) {
		if (pointer == 1) {
			// Pointer 1 gets a 0.6-second wobble, and pointer 3 resets the scale to 1. Both fall
			// through to super.
			addModifier(new WobbleTween(1, 20).setDuration(0.6f));
		}

		if (pointer == 3) {
			setScale(1);
		}

		super.onPointer(pointer, x, y);
	}

}
