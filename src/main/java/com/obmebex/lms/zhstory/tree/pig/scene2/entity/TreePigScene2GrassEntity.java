/*
 * Replaces a scene-2 sprite in the world with a drag-and-drop container that wraps it. When a
 * cubic move starts on a container tagged 1, the start point decides the result: inside the house
 * bounding box the container sets visibility 1 and advances the world's step, and anywhere else it
 * reverts.
 */
package com.obmebex.lms.zhstory.tree.pig.scene2.entity;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.tree.pig.scene2.TreePigScene2Game;
import com.obmebex.lms.zhstory.tree.pig.scene2.TreePigScene2World;

public class TreePigScene2GrassEntity extends DragAndDropEntityContainer<SpriteEntity> {

    private TreePigScene2World mWorld;

    public TreePigScene2GrassEntity(SpriteEntity entity) {
        super(entity);
        // The world comes from the scene-2 game singleton, so that game must already hold a world
        // before any grass entity is built.
        mWorld = TreePigScene2Game.getInstance().getWorld();
        // The sprite is swapped out for this container, so the world holds the wrapper instead of
        // the raw sprite.
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
    }

    public void syncToEntity() {
        revertToNormal(0.5f);
    }

    public void onDropOnHouse() {
        setVisibility(1);
        mWorld.advanceStep();
    }

    @Override
    public void onCubicStart(float x, float y, float x1, float y1, float x2, float y2) {
        // Only tag 1 triggers the house check, and only x, y (the curve's start point) are tested
        // against "bb_house".
        if (getIntTag() == 1) {
            // dropped inside the house area: keep it, otherwise send it back
            if (mWorld.banda.getEntity().isInBoundingBox("bb_house", x, y))
                onDropOnHouse();
            else
                syncToEntity();
        }
        // The superclass move runs in every case, after any house or revert handling.
        super.onCubicStart(x, y, x1, y1, x2, y2);
    }
}
