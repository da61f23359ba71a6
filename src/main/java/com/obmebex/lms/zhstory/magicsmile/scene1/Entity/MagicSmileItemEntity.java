package com.obmebex.lms.zhstory.magicsmile.scene1.Entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.magicsmile.scene1.MagicsmileScene1Game;
import com.obmebex.lms.zhstory.magicsmile.scene1.MagicsmileScene1World;

/**
 * Wraps a scene-1 sprite as a drag-and-drop item; the constructor registers both the wrapped
 * sprite and this container with the scene-1 world.
 */
public class MagicSmileItemEntity extends DragAndDropEntityContainer<SpriteEntity> {

    public MagicsmileScene1World mWorld;

    public MagicSmileItemEntity(SpriteEntity entity) {
        super(entity);
        // The world is taken from the game singleton, so the scene-1 game must already hold a
        // world when an item is built.
        mWorld = MagicsmileScene1Game.getInstance().getWorld();
        // The container takes the sprite's place in the world.
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
    }

    /**
     * 拖上去错误
     */
    private void onWrongDrop() {
        // Reverts over 0.5 seconds.
        revertToNormal(0.5f);
    }

    /**
     * 拖上去正确
     */
    private void onCorrectDrop() {
        setVisibility(1);
        // A correct drop moves the world to its next step, so each correct drop advances the story
        // by one step.
        mWorld.advanceStep();
    }

    public void syncToEntity() {
        // The completion callback calls this method again, so once started the tween re-arms
        // itself after every 0.5 second run and never stops by itself.
        Tween.to(this, 303, 0.5f).target(.9f).repeatYoyo(1, 0).start(mWorld.getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                syncToEntity();
            }
        });
    }

    @Override
    public void onPointer(int event, float x, float y) {
        // On pointer event 1 the item is added to the world and scaled up to 1.3; on event 3 it
        // returns to 1. The superclass then handles the same event.
        if (event == 1) {
            addToWorld();
            setScale(1.3f);
        }

        if (event == 3) {
            setScale(1f);
        }

        super.onPointer(event, x, y);
    }

    @Override
    public void onCubicStart(float startX, float startY, float controlX, float controlY, float endX, float endY) {
        // The drop is judged only while the item is being dragged; a hit on the boy counts as
        // correct and any other position as wrong. The superclass call runs afterwards in both cases.
        if (this.getIntTag() == 1) {
            if(mWorld.boy.collidesWith(this)){
                onCorrectDrop();
            }
            else{
                onWrongDrop();
            }
        }

        super.onCubicStart(startX, startY, controlX, controlY, endX, endY);
    }
}
