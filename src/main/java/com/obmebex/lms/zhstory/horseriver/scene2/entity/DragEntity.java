/*
 * Wraps a scene 2 sprite in a drag-and-drop container and puts the container in the sprite's place
 * in the world. A cubic move can start while the container is in the dragging status. If the
 * container then touches the baby horse, it hides itself and plays the rice animation on the
 * world's rice bag, and that animation's completion advances the world's step. Otherwise the
 * container reverts over 0.3.
 */
package com.obmebex.lms.zhstory.horseriver.scene2.entity;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.horseriver.scene2.HorseriverScene2Game;
import com.obmebex.lms.zhstory.horseriver.scene2.HorseriverScene2World;

public class DragEntity extends DragAndDropEntityContainer<SpriteEntity>
{
	private HorseriverScene2World mWorld;

	/**
	 * Puts this container in the sprite's place in the current scene 2 world, so the game
	 * instance must already hold a world.
	 */
	public DragEntity(SpriteEntity riceImage)
	{
		super(riceImage);
		
		mWorld = HorseriverScene2Game.getInstance().getWorld();
		mWorld.removeEntity(riceImage);
		mWorld.addEntity(this);
	}

	/**
	 * Hands off to the rice bag. This container stays hidden, and only the bag's animation
	 * completion moves the world to its next step.
	 */
	public void syncToEntity()
	{
		setVisibility(Entity.INVISIBLE);
		mWorld.riceBagSingleEntity.setVisibility(Entity.VISIBLE);
		mWorld.riceBagSingleEntity.getEntity().setAnimation("rice", false);
		mWorld.riceBagSingleEntity.getEntity().play();
		mWorld.riceBagSingleEntity.getEntity().setCompleteListener(new AnimationCompleteListener()
		{	
			@Override
			public void onComplete(AnimationEntity e)
			{
				mWorld.advanceStep();
			}
		});
	}
	
	@Override
	public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX, float startOffsetY)
	{
		if (this.getIntTag() == STATUS_DRAGGING)
		{
			if (mWorld.horseBabyEntity.collidesWith(this))
			{
				syncToEntity();
			}
			else
			{
				this.revertToNormal(0.3f);
			}
		}

		// The superclass handler runs after the check in every case, whether or not the rice
		// reached the horse.
		super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
	}
}
