/*
 * Wraps one popup sprite in a drag-and-drop container and swaps that container into the popup
 * world in the sprite's place. When a drag ends with int tag 1, the target rect is read from the
 * tag. The piece settles if it touches the rect, or always on a TV launch; otherwise it reverts.
 * Settling locks the current round, marks the piece settled, adds it to the "down" group and
 * animates it onto the rect. The success sound and the fade of unsettled pieces play only after
 * that animation finishes.
 */
package com.obmebex.lms.zhstory.nezha.popup.diy.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.nezha.popup.diy.NezhaPopupDiyGame;
import com.obmebex.lms.zhstory.nezha.popup.diy.NezhaPopupDiyWorld;
import com.obmebex.lms.zhstory.nezha.scene4.NezhaScene4World;

public class NezhaPopupDiyEntity extends DragAndDropEntityContainer<SpriteEntity> {

    static final float DURATION_REVERT = 0.15f;

    static final float DURATION_SETTLE = 0.15f;

    private NezhaPopupDiyWorld mWorld;

    private boolean mIsSettle;

    private int mIndex;

    /**
     * The sprite leaves the world and this container is added in its place; index is only used
     * later, as the belt index sent to the scene 4 world on round 0.
     */
    public NezhaPopupDiyEntity(SpriteEntity sprite, int index) {
        super(sprite);
        mWorld = NezhaPopupDiyGame.getInstance().getWorld();

        mWorld.removeEntity(sprite);
        mWorld.addEntity(this);

        mIndex = index;
    }

    private void revert() {
        revertToNormal(DURATION_REVERT);
    }

    public boolean syncToEntity() {
        return mIsSettle;
    }

    @Override
    public void onPointer(int id, float x, float y) {
        // Only pointer id 1 plays the click clip, but every id still reaches the base handler.
        if (id == 1) {
            mWorld.playClipWithVolume("click", 1);
        }

        super.onPointer(id, x, y);
    }

    @Override
    public void onCubicStart(float startX, float startY, float endX, float endY, float velX, float velY) {
        // An int tag of 1 means the tag object is the target SpriteEntity, so the cast is made
        // only in that case.
        if (getIntTag() == 1) {
            SpriteEntity rect = (SpriteEntity) getTag();
            // On a TV launch the collision test is skipped and the piece always settles.
            if (rect.collidesWith(this) || GameSetup.launchType == LaunchType.TV) {
                settle(rect);
            } else {
                revert();
            }
        }

        super.onCubicStart(startX, startY, endX, endY, velX, velY);
    }

    private void settle(SpriteEntity rect) {
        // Every entity of the current round is disabled, so no other piece can be dragged while
        // this one settles.
        for (Entity entity : mWorld.roundEntities.get(mWorld.currentRound)) {
            entity.setEnabled(false);
        }

        if (mWorld.currentRound == 0) {
            Tween.to(mWorld.beltAnimation, 400, 0.5f).target(0).start(mWorld.getTweenManager());

            if (GameLauncher.getInstance().getCurrentGame() != null
                    && GameLauncher.getInstance().getCurrentGame().getWorld() != null && GameLauncher.getInstance().getCurrentGame().getWorld() instanceof NezhaScene4World) {
                ((NezhaScene4World) GameLauncher.getInstance().getCurrentGame().getWorld()).setBeltIndex(mIndex);
            }
        }

        // The flag is set before the drop animation starts, so syncToEntity reports true at once.
        mIsSettle = true;
        mWorld.groupEntities.get("down").add(this);

        animateDropTo(rect.getPosition(), DURATION_SETTLE, new TweenCallback() { // snap into position

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {

                        mWorld.playSound("success", 0.3f);

                        mWorld.fadeOutUnsettled();

                    }
                }
        );
    }

    /**
     * Handling is never gated, even when the base class would disable it.
     */
    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }
}
