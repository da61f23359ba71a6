/*
 * Wraps a sprite as a draggable cloth piece that takes the sprite's place in the assemble world
 * and, on release, either glides onto its destination sprite or slides back. The decision is made
 * in onCubicStart: the int tag must be 1 and the piece must overlap the destination, and on TV the
 * destination must also hold the RoundTVIM focus. Settling disables the piece at once, but the
 * settled flag is only set when the drop tween finishes, and only then is the world asked whether
 * all cloth is in place.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleGame;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleWorld;

public class NezhaPopupAssembleClothEntity extends DragAndDropEntityContainer<SpriteEntity> {

    private NezhaPopupAssembleWorld mWorld;
    private boolean mIsSettle;

    public NezhaPopupAssembleClothEntity(SpriteEntity entity) {
        super(entity);
        // The world comes from the game singleton, so the game must already have its world before
        // any piece is built.
        mWorld = NezhaPopupAssembleGame.getInstance().getWorld();
        // The bare sprite is removed and this wrapper added, so the world draws and routes input
        // to the container instead of the sprite.
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
    }

    private void revert() {
        revertToNormal(0.15f);
    }


    /**
     * Reports whether the drop onto the destination has finished; it turns true only in the settle
     * callback and is never cleared here.
     */
    public boolean syncToEntity() {
        return mIsSettle;
    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        if (pointer == 1) {
            mWorld.playSound("click");
        }
        super.onPointer(pointer, x, y);
    }

    @Override
    public void onCubicStart(float x, float y, float hX, float hY, float eX, float eY) {
        // Only tag 1 triggers a settle-or-revert choice; any other tag goes straight to the
        // default handling below.
        if (getIntTag() == 1) {
            final SpriteEntity target = (SpriteEntity) getDestinationEntity();
            if (target.collidesWith(this)) {
                // On TV an overlap alone is not enough: the destination must be the focused
                // entity, otherwise the piece goes back.
                if (GameSetup.launchType == LaunchType.TV) {
                    RoundTVIM roundTVIM = (RoundTVIM) mWorld.getComponent(TVSelectionControl.class);
                    if (roundTVIM.getFocusEntity() == target) {
                        settle(target);
                    } else {
                        revert();
                    }
                } else {
                    settle(target);
                }
            } else {
                revert();
            }
        }
        // Default handling runs after the settle or revert tween has been started.
        super.onCubicStart(x, y, hX, hY, eX, eY);
    }

    private void settle(final SpriteEntity target) {

        setEnabled(false);

        // cpy() gives the tween its own vector rather than the target's position object.
        animateDropTo(target.getPosition().cpy(), 0.2f, new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // on TV the focus frame of the target is shown
                if (GameSetup.launchType == LaunchType.TV) {
                    ((Entity) target.getParam("tv")).setVisibility(1);
                }
                mWorld.playClipWithVolume("success", 0.3f);
                // The flag is set before isClothSettled is asked, so this piece already counts as
                // settled in that check.
                mIsSettle = true;
                if (mWorld.isClothSettled()) {
                    mWorld.onClothSettled();
                }
            }
        });
    }

    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }
}
