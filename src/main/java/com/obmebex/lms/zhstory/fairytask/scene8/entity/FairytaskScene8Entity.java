/*
 * Turns a draggable sprite into a piece that counts as correctly placed when it is dropped on the
 * telescope, and otherwise sends it back. The constructor swaps the bare sprite for this container
 * in the shared scene 8 world. onCubicStart makes the decision on release. onRightPlacement bumps
 * the world's shared step counter. The third placement hides the display entities and chains
 * telescope animation "3", a 0.5 s pause, then animation "2", whose end calls the world's
 * advanceStep.
 */
package com.obmebex.lms.zhstory.fairytask.scene8.entity;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.fairytask.scene8.FairytaskScene8Game;
import com.obmebex.lms.zhstory.fairytask.scene8.FairytaskScene8World;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

public class FairytaskScene8Entity extends DragAndDropEntityContainer<SpriteEntity> {

	private FairytaskScene8World mWorld;
	private boolean mPlaced;

	/**
	 * Needs FairytaskScene8Game to already hold a world; the sprite is removed and this wrapper
	 * added, so the world holds only the wrapper.
	 */
	public FairytaskScene8Entity(SpriteEntity entity) {
		super(entity);
		mWorld = FairytaskScene8Game.getInstance().getWorld();
		mWorld.removeEntity(entity);
		mWorld.addEntity(this);
	}

	public void syncToEntity() {
		// Runs when a drop misses the telescope, handing revertToNormal a value of 0.5f.
		revertToNormal(0.5f);
	}
	
	public void onRightPlacement(){
		// A piece counts only once, so repeated drops of a placed piece cannot raise the step
		// counter again.
		if (mPlaced) {
			return;
		}
		mPlaced = true;
		this.setZOrder(1005);
		mWorld.playCorrect();
		// The counter is shared by all pieces; the third distinct piece to land brings it to 3.
		mWorld.step ++;
		// once three pieces are placed, show every piece and play the telescope animations
		if(mWorld.step >=3){
			for(int i =0;i<mWorld.displayEntities.length;i++){
				mWorld.displayEntities[i].setVisibility(Entity.INVISIBLE);
			}
			mWorld.telescopeEntity.getAnimation().setAnimation("3", false);
			mWorld.telescopeEntity.getAnimation().play();
			mWorld.telescopeEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
				
				@Override
				public void onLoop(AnimationEntity entity) {
					// Waits 0.5 seconds after animation "3" ends before starting animation "2".
					mWorld.schedule(new Timer.Task() {
						
						@Override
						public void run() {
							mWorld.telescopeEntity.getAnimation().setAnimation("2", false);
							mWorld.telescopeEntity.getAnimation().play();
							mWorld.telescopeEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
								
								@Override
								public void onLoop(AnimationEntity entity) {
									mWorld.advanceStep();
									// The listener is cleared so advanceStep fires only
									// once.
									mWorld.telescopeEntity.getAnimation().setLoopListener(null);
								}
							});
						}
					}, 0.5f);
					
				}
			});
		}
	}

	@Override
	public void onPointer(int uid, float x, float y) {
		super.onPointer(uid, x, y);
	}

	@Override
	public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {
		// The collision test runs only while the status is STATUS_DRAGGING, and super.onCubicStart
		// is called in every case afterward.
		if (getIntTag() == STATUS_DRAGGING) {
			if(mWorld.telescopeEntity.collidesWith(this)){ //碰撞
				onRightPlacement();
			}else{
				syncToEntity();
			}
			}
		
		super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
	}

}
