/*
 * Wraps a scene-7 sprite in a drag-and-drop container and puts the container into the scene-7
 * world in the sprite's place.
 */
package com.obmebex.lms.zhstory.fairytask.scene7.entity;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.fairytask.scene7.FairytaskScene7Game;
import com.obmebex.lms.zhstory.fairytask.scene7.FairytaskScene7World;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

public class FairytaskScene7Entity extends DragAndDropEntityContainer<SpriteEntity> {
    public FairytaskScene7World mWorld;

    public FairytaskScene7Entity(SpriteEntity entity) {
        super(entity);

        mWorld = FairytaskScene7Game.getInstance().getWorld();

        // The sprite is removed before its wrapper is added, so the world never holds both.
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
    }
}
