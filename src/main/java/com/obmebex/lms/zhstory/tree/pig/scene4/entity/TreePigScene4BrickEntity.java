/*
 * Wraps a sprite as a draggable brick for scene 4. The constructor registers both the sprite and
 * this wrapper with the scene-4 world it gets from the game singleton. When onCubicStart fires for
 * a brick tagged 1, it tests whether the drop point lies inside the brick house: if so it marks
 * the brick placed and advances the world's step, otherwise it reverts the brick.
 */
package com.obmebex.lms.zhstory.tree.pig.scene4.entity;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.tree.pig.scene4.TreePigScene4Game;
import com.obmebex.lms.zhstory.tree.pig.scene4.TreePigScene4World;

public class TreePigScene4BrickEntity extends DragAndDropEntityContainer<SpriteEntity> {

	public TreePigScene4World mWorld;

	public TreePigScene4BrickEntity(SpriteEntity entity) {
		super(entity);

		// The world comes from the game singleton, so the game must already hold its world when a
		// brick is built.
		mWorld = TreePigScene4Game.getInstance().getWorld();

		mWorld.addEntity(entity);

		mWorld.addEntity(this);
	}

	public void syncToEntity() {

		this.revertToNormal(0.3F);

	}

	public void markPlaced() {

		this.setVisibility(1);
		mWorld.advanceStep();

	}

	@Override
	public void onCubicStart(float offsetX, float offsetY, float stageX, float stageY, float worldX,
							 float worldY) {

		// Bricks with any other int tag skip the house test and go straight to the base handling.
		if (getIntTag() == 1) {

			// dropped onto the brick house: place the brick, otherwise send it back
			if (mWorld.brickHouseEntity.getEntity().containsPoint(offsetX, offsetY)) {
				this.markPlaced();
			} else {
				this.syncToEntity();
			}
		}

		super.onCubicStart(offsetX, offsetY, stageX, stageY, worldX, worldY);
	}

}
