/*
 * Wraps a Spine-animated magic bean in a drag-and-drop container. When a drag is released and tag
 * slot 0 holds a positive count, the bean tweens toward content offset plus (1010, 631). It then
 * records "settle" in tag slot 1, hides itself and replays the bag's "idle" animation. The bag's
 * loop listener advances the world step once every magic bean is settled. A count of zero or less
 * only snaps the bean back.
 */
package com.obmebex.lms.zhstory.jackbean.scene3.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.jackbean.scene3.JackbeanScene3Game;
import com.obmebex.lms.zhstory.jackbean.scene3.JackbeanScene3World;

public class JackBean3MagicBean extends DragAndDropEntityContainer<SpineAnimationEntity> {

	/**
	 * Read at construction from the scene-3 game singleton, so that game's world must exist before
	 * any bean is built.
	 */
	private JackbeanScene3World mWorld = JackbeanScene3Game.getInstance().getWorld();

	public JackBean3MagicBean(SpineAnimationEntity e) {
		super(e);
		// The raw entity is swapped for this wrapper so the world updates and draws the bean only
		// through the container.
		mWorld.removeEntity(e);
		mWorld.addEntity(this);
	}

	private void syncToEntity() {
		// Returns the bean to its normal state over 0.5 seconds.
		revertToNormal(0.5f);
	}

	/**
	 * 检查所有豆子是否已被收集
	 */
	private boolean allBeansSettled() {
		// Each magic bean's tag must be a String[] with at least two slots. An empty array yields
		// true.
		boolean allSet = true;
		for (int i = 0; i < mWorld.magicBeans.length; i++) {
			if (!((String[]) mWorld.magicBeans[i].getTag())[1].equals("settle"))
				allSet = false;
		}

		return allSet;
	}

	@Override
	public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX,
			float startOffsetY) {
		final String[] info = (String[]) getTag();
		final String count = info[0];
		// Count "2" flies the bean away, while "0" or "-1" reverts it. A non-numeric string throws
		// NumberFormatException.
		if (Integer.parseInt(count) > 0) {
			mWorld.playAudioClip("click");
			// Disabling stops a second drag during the flight. On TV launches the entity stored
			// under "tv" is disabled as well.
			setEnabled(false);
			if (GameSetup.launchType == LaunchType.TV) ((Entity) getParam("tv")).setEnabled(false);
			getEntity().setAnimation("d_1", true);
			getEntity().play();
			Tween.to(this, 100, 0.5f).target(720).start(mWorld.getTweenManager());
			Tween.to(this, 202, 0.5f)
					.target(mWorld.getContentOffsetX() + 1010, mWorld.getContentOffsetY() + 631)
					.start(mWorld.getTweenManager())
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// This writes into the same array read from getTag, then stores it
							// back, so allBeansSettled sees the update.
							info[1] = "settle";
							setTag(info);
							setVisibility(Entity.INVISIBLE);
							mWorld.playAudioClip("beaninbag");

							mWorld.beanbagEntity.getEntity().stop();
							mWorld.beanbagEntity.getEntity().setAnimation("idle", false);
							mWorld.beanbagEntity.getEntity().play();
							// Each landing bean replaces the bag's listener. The listener set by
							// the last bean to land is the one that sees every bean settled.
							mWorld.beanbagEntity.getEntity().setLoopListener(new AnimationLoopListener() {

								@Override
								public void onLoop(AnimationEntity entity) {
									if (allBeansSettled()) {
										mWorld.loopEntity.setVisibility(Entity.INVISIBLE);
										mWorld.beanbagEntity.setVisibility(Entity.INVISIBLE);

										mWorld.beanbagEntity.getEntity().playAnimationEntry("idle", false);
										for (int i = 0; i < mWorld.normalBeans.length; i++) {
											mWorld.normalBeans[i].setVisibility(Entity.INVISIBLE);
										}
										mWorld.advanceStep();
										// Clearing the listener keeps advanceStep from running
										// again on later loops.
										mWorld.beanbagEntity.getEntity().setLoopListener((AnimationLoopListener) null);
									}
								}
							});
						}
					});
		} else {
			syncToEntity();
		}

		// Reached in both branches, after any tween has been started.
		super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
	}
}
