/*
 * Wraps a sprite in a drag-and-drop container that takes the sprite's place in the scene 10 world
 * and handles its drop. Pointer button 1 leaves a new draggable copy at the start point. On
 * release while dragging, the piece is tested against each monster. A hit tweens it into a slot; a
 * miss reverts it over DURATION_REVERT.
 */
package com.obmebex.lms.zhstory.christmas.scene10.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.christmas.scene10.ChristmasScene10Game;
import com.obmebex.lms.zhstory.christmas.scene10.ChristmasScene10World;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

public class DragEntity extends DragAndDropEntityContainer<SpriteEntity> {
    public static final float DURATION_REVERT               = 0.3f;
    public static final float DURATION_SETTLE               = 0.5f;

    /**
     * Read from the game singleton when the object is built, so the scene 10 game must already
     * have a world before any DragEntity is created.
     */
    private ChristmasScene10World mWorld                    = ChristmasScene10Game.getInstance().getWorld();

    private Vector2 mOriginPosition;
    private TextureRegion mRegion;
    private int mIndex;

    public DragEntity(SpriteEntity entity, TextureRegion region, Vector2 originPosition, int index) {
        super(entity);
        // the wrapped entity is replaced in the world by this container
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        mRegion = region;
        mOriginPosition = originPosition;
        mIndex = index;
    }

    public void syncToEntity() {
        revertToNormal(DURATION_REVERT);
    }

    public void settleInSlot(int target) {
        // The slot entity's id comes from target * 2 + mIndex; for example, target 2 and mIndex 1
        // look up "position" entity 5, which gives each monster two slots.
        Vector2 origin = mWorld.findEntity("position", target * 2 + mIndex).getPosition().cpy();
        // This moves the copied slot position left by 150 plus half the width and down by half the
        // height, then uses it as the tween target.
        origin.x = origin.x - 150 - getWidth() / 2;
        origin.y -= getHeight() / 2;
        Tween.to(this, 202, DURATION_SETTLE).target(origin.x, origin.y).start(mWorld.getTweenManager());
        Tween.to(this, 303, DURATION_SETTLE).delay(DURATION_REVERT)
            .start(mWorld.getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // Runs when the delayed tween finishes, restoring the shared drag z-order and
                    // reindexing so the draw order takes it up.
                    setZOrder(ChristmasScene10World.Z_ORDER_DRAG_ENTITIES);
                    mWorld.reindexEntities();
                }
            });
    }

    @Override
    public void onPointer(int button, float x, float y) {
        if (button == 1) {
            // leave a fresh copy at the original position
            SpriteEntity newChicken = new SpriteEntity(mRegion);
            newChicken.setCenter(mOriginPosition);
            // The constructor adds the copy to the world itself, so this local need not be kept
            // anywhere.
            DragEntity dragChicken = new DragEntity(newChicken, mRegion, mOriginPosition, mIndex);
            dragChicken.setZOrder(ChristmasScene10World.Z_ORDER_DRAG_ENTITIES);
            mWorld.reindexEntities();
        }
        super.onPointer(button, x, y);
    }

    @Override
    public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {
        if (getIntTag() == STATUS_DRAGGING) {
            int targetIndex = -1;
            // The loop never breaks, so when several monsters overlap the piece, the highest index
            // wins.
            for (int i = 0; i < mWorld.monsters.size(); i++) {
                if (mWorld.monsters.get(i).collidesWith(this)) {
                    targetIndex = i;
                }
            }
            if (targetIndex != -1) {
                settleInSlot(targetIndex);
            } else {
                syncToEntity();
            }
        }
        super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
    }

}
