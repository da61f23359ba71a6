/*
 * Wraps a sprite in a drag-and-drop container that takes the sprite's place in the scene 12 world
 * and starts disabled. Pointer event 1 enlarges it to 1.3, plays the tap sound and hides the fire
 * hint, while event 3 restores scale 1.0 and hides the wood hint. When onCubicStart runs on an
 * entity tagged 1, it becomes visible and the world advances a step if it overlaps the pot or the
 * launch type is TV; otherwise it reverts over 0.3 seconds.
 */
package com.obmebex.lms.zhstory.threepig.scene12.DragEntity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.threepig.scene12.ThreepigScene12Game;
import com.obmebex.lms.zhstory.threepig.scene12.ThreepigScene12World;

import f.g.b.i0.orbit.WobbleTween;

public class DragEntity extends DragAndDropEntityContainer<SpriteEntity> {

	private ThreepigScene12World mWorld = ThreepigScene12Game.getInstance().getWorld();

	public DragEntity(SpriteEntity entity) {
		super(entity);

		mWorld.removeEntity(entity);

		mWorld.addEntity(this);
		setEnabled(false);
	}

	// 同步自己的状态
	public void syncToEntity() {
		setVisibility(1);
		mWorld.advanceStep();
	}

	// 延迟1秒后晃动一次，晃动结束后再次循环
	public void startBounceLoop() {
		mWorld.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				// Each finished wobble calls startBounceLoop again, which waits another second, so
				// the loop has no end condition and every extra call to startBounceLoop starts one
				// more parallel chain.
				addModifier(new WobbleTween(1, 10f).setDuration(0.3f)).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						startBounceLoop();
					}
				});
			}
		}, 1f);
	}

	@Override
	public void onCubicStart(float x, float y, float p1, float p2, float p3, float p4) {
		if (getIntTag() == 1) {
			if (mWorld.potEntity.collidesWith(this) || GameSetup.launchType == LaunchType.TV) {
				syncToEntity();
			} else {
				revertToNormal(0.3f);
			}
		}

		super.onCubicStart(x, y, p1, p2, p3, p4);
	}

	@Override
	public float getAlignOffsetX(int i) {
		return getWidth() / 2;
	}

	@Override
	public float getAlignOffsetY(int i) {
		return getHeight() / 2;
	}

	@Override
	public void onPointer(int event, float x, float y) {
		super.onPointer(event, x, y);

		if (event == 1) {
			setScale(1.3f);
			mWorld.playVoiceWithVolume("tap", 1f);
			mWorld.fireEntity.hideHintDot();
			addToWorld();
		}
		if (event == 3) {
			setScale(1.0f);
			mWorld.woodEntity.hideHintDot();
		}
	}
}
