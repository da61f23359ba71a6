/*
 * Turns a scene sprite into a draggable piece that belongs to one component group, identified by
 * its id, and that keeps its progress in the shared world. On a drop, the first piece claims the
 * world for its group by setting currentIndex. Pieces from that group are accepted, and pieces
 * from any other group slide back. Each accepted piece is counted in world.step. When the count
 * reaches the group's size, the collected pieces are hidden and the finished component's animation
 * plays. When that animation loops, the group is cleared, and once every group is done the board
 * and desk end animations run before the story advances.
 */
package com.obmebex.lms.zhstory.fairytask.scene2.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.fairytask.scene2.FairytaskScene2Game;
import com.obmebex.lms.zhstory.fairytask.scene2.FairytaskScene2World;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

public class FairytaskScene2Entity extends DragAndDropEntityContainer<SpriteEntity> {

	/**
	 * Taken from the game singleton, so every piece reads and writes the same currentIndex, step,
	 * selectCount and sceneEntities.
	 */
	private FairytaskScene2World mWorld;
	/**
	 * Group index: it is compared with currentIndex, and once claimed it indexes NUM_COMPONENTS
	 * and componentEntities, so it must be valid for both arrays.
	 */
	private int mId;

	public FairytaskScene2Entity(SpriteEntity entity, final int id) {

		super(entity);

		// The constructor puts itself in the sprite's place in the singleton world, so the
		// game instance must already hold a world.
		mWorld = FairytaskScene2Game.getInstance().getWorld();
		mWorld.removeEntity(entity);
		mWorld.addEntity(this);
		mId = id;
	}

	/**
	 * Rejected drops return the piece to its normal state over 0.5 seconds.
	 */
	private void syncToEntity() {

		revertToNormal(0.5f);
	}

	private void acceptPlacement(final FairytaskScene2Entity entity) {

		// Accepted pieces are kept so they can all be hidden together when their group is
		// complete.
		mWorld.sceneEntities.add(entity);
		mWorld.step++;

		Vector2 target = new Vector2();
		target.x = entity.getX();
		target.y = entity.getY();

		// All completion logic runs in the callback, so nothing is checked until this 0.5-second
		// tween has finished.
		Tween t = Tween.to(this, 202, 0.5f).target(target.x, target.y).start(mWorld.getTweenManager());
		t.setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {

				// The placed piece goes back to Z_ORDER_SELECT, the z-order the drag had raised it from.
				FairytaskScene2Entity.this.setZOrder(FairytaskScene2World.Z_ORDER_SELECT);
				// Runs right after the z-order change so the world's entity order takes the new
				// value.
				mWorld.reindexEntities();

				// 是否最后一个元素
				if (mWorld.step >= FairytaskScene2World.NUM_COMPONENTS[mWorld.currentIndex]) {

					for (int i = 0; i < mWorld.sceneEntities.size(); i++) {

						mWorld.sceneEntities.get(i).setVisibility(Entity.INVISIBLE);
					}

					// 开始播放动画
					String animtag = (String) mWorld.componentEntities[mWorld.currentIndex].getTag();
					mWorld.componentEntities[mWorld.currentIndex].setVisibility(Entity.VISIBLE);
					mWorld.componentEntities[mWorld.currentIndex].getAnimation().setAnimation(animtag, false);
					mWorld.componentEntities[mWorld.currentIndex].getAnimation().play();

					// Captured here because currentIndex is reset to -1 inside the listener, after
					// which it can no longer find this entity.
					final BaseStoryEntity completedEntity = mWorld.componentEntities[mWorld.currentIndex];
					mWorld.componentEntities[mWorld.currentIndex].getAnimation().setLoopListener(new AnimationLoopListener() {

						@Override
						public void onLoop(AnimationEntity entity) {

							// 动画结束后隐藏成品
							completedEntity.setVisibility(Entity.INVISIBLE);

							// Setting currentIndex back to -1 lets the next drop of any piece
							// claim a new group.
							mWorld.currentIndex = -1;
							mWorld.step = 0;
							mWorld.selectCount++;

							// 结束游戏
							if (mWorld.selectCount >= FairytaskScene2World.NUM_COMPONENTS.length) {
								mWorld.board.getAnimation().setAnimation("end", false);
								mWorld.board.getAnimation().play();

								mWorld.desk.getAnimation().setAnimation("end", false);
								mWorld.desk.getAnimation().play();
								mWorld.desk.getAnimation().setLoopListener(new AnimationLoopListener() {

									@Override
									public void onLoop(AnimationEntity entity) {

										// The story moves on only after the desk's end animation
										// loops.
										mWorld.advanceStep();
									}
								});
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void onPointer(int pointer, float x, float y) {

		super.onPointer(pointer, x, y);
	}

	@Override
	public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {

		// Only drops where getIntTag() is 1 are judged; other values fall through to the default
		// drag handling.
		if (getIntTag() == STATUS_DRAGGING) {

			// No group is active yet, so this piece's id becomes the group that all later drops
			// must match.
			if (mWorld.currentIndex == -1) {
				mWorld.currentIndex = mId;
				acceptPlacement(this);
			}
			else if (mWorld.currentIndex == mId){
				acceptPlacement(this);
			}
			else{
				// The drop belongs to a group other than the active one, so the piece is sent
				// back.
				syncToEntity();
			}

		}

		// Base drag handling runs after the group check for every drop.
		super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
	}
}
