/*
 * Wraps a sprite in a drag-and-drop container that replaces the sprite in the scene 4 world and
 * starts disabled. Pointer type 1 enlarges it with a tap sound and type 3 shrinks it back. In
 * onCubicStart, an entity tagged 1 that collides with the house sets visibility 1, advances the
 * world's step and plays the roof voice; any other tag-1 case reverts over 0.3 seconds.
 */
package com.obmebex.lms.zhstory.threepig.scene4.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.entity.HintDotEntity;
import com.obmebex.lms.zhstory.threepig.scene4.ThreepigScene4Game;
import com.obmebex.lms.zhstory.threepig.scene4.ThreepigScene4World;

import f.g.b.i0.orbit.WobbleTween;

public class DraggingEntity extends DragAndDropEntityContainer<SpriteEntity>{

	public ThreepigScene4World mWorld;
	public HintDotEntity hintDotEntity;
	
	/**
	 * Takes the sprite out of the world's entity list and adds this container in its place, so the
	 * world handles the sprite only through the wrapper.
	 */
	public DraggingEntity(SpriteEntity sprite) {
		super(sprite);
		mWorld = ThreepigScene4Game.getInstance().getWorld();
		mWorld.removeEntity(sprite);
		mWorld.addEntity(DraggingEntity.this);
		setEnabled(false);
	}

	@Override
	protected boolean isHandlingEnabled() {
		return true;
	}

	// repeats the wobble every second
	public void syncToEntity(){
		// Each pass waits 1 second, runs a 0.3-second wobble and re-enters from the tween
		// callback, so a single call starts an endless chain.
		getScene().runDelayed(new Timer.Task(){

			@Override
			public void run() {
				addModifier(new WobbleTween(1, 10.0F).setDuration((float) 0.3)).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						syncToEntity();
					}
				});
			}
			
		}, 1);
	}

	@Override
	public void onPointer(int type, float x, float y) {
		super.onPointer(type, x, y);
		if (type == 1) {
			setScale(1.3f);
			mWorld.playVoiceWithVolume("tap", 1f);
		}
		if (type == 3) {
			setScale(1.0f);
			mWorld.woodPile.hideHintDot();
		}
	}

	@Override
	public void onCubicStart(float x, float y, float x2, float y2, float x3, float y3) {
		if (1 == getIntTag()) {
			if (mWorld.house.collidesWith(this)) {
				setVisibility(1);
				mWorld.advanceStep();
				mWorld.playVoiceWithVolume("roof", 1f);
			} else {
				revertToNormal(0.3f);
			}
		}
		super.onCubicStart(x, y, x2, y2, x3, y3);
	}
	
	
}
