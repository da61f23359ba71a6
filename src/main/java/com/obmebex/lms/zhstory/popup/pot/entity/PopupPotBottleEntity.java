/*
 * Wraps a world sprite as a draggable bottle with a character sprite drawn over it. A press
 * enlarges both and plays a pickup voice; a release reads the word and action from the tag. A word
 * matching the world's target locks every bottle, tweens this one to a fixed spot and plays an
 * effect whose first loop drops the bottles in; any other word sends it back with the world
 * disabled.
 */
package com.obmebex.lms.zhstory.popup.pot.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.pot.PopupPotGame;
import com.obmebex.lms.zhstory.popup.pot.PopupPotWorld;

public class PopupPotBottleEntity extends DragAndDropEntityContainer<SpriteEntity> {

    /**
     * The initial scale of the character drawn on the bottle.
     */
    private final float BOTTLE_SCALE = 0.65f;

    /**
     * Read from the game singleton when the bottle is built, so the game's world must exist by
     * then.
     */
    private PopupPotWorld mWorld = PopupPotGame.getInstance().getWorld();

    private SpriteEntity mCharacterEntity;

    public PopupPotBottleEntity(SpriteEntity entity, TextureRegion characterRegion) {
        super(entity);
        // The container takes the wrapped sprite's place in the world, so the world holds this
        // object rather than the bare sprite.
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);

        mCharacterEntity = new SpriteEntity(characterRegion);
        mCharacterEntity.setPosition(-200f, -200f);
        mCharacterEntity.setScale(BOTTLE_SCALE);
        mWorld.addEntity(mCharacterEntity);
    }

    public void syncToEntity() {
        // The world stays disabled for the 0.5 second return and is enabled again only in the
        // tween's completion callback.
        mWorld.disable();
        animateToNormal(0.5f, new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                mWorld.enable();
            }
        });
    }

    public void moveAndPlayEffect(final String action) {
        // Each bottle is disabled first so none can be dragged while this one moves and its effect
        // plays.
        for (int i = 0; i < mWorld.bottles.size(); i++) {
            mWorld.bottles.get(i).setEnabled(false);
        }
        // move the bottle over the pot, then play the matching effect
        Tween.to(this, 202, 0.5f)
                .target(
                        mWorld.getContentOffsetX() + 866.53f - 60 - getWidth() / 2.0f,
                        mWorld.getContentOffsetY() + 360.94f - 80 - getHeight() / 2.0f)
                .start(mWorld.getActionManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Runs when the 0.5 second tween ends, with the bottle's centre at the
                        // content offset plus (806.53, 280.94), since each target subtracts half
                        // the bottle's size.
                        mCharacterEntity.setVisibility(1);
                        PopupPotBottleEntity.this.setVisibility(1);
                        // The animation is stopped and set to visibility 0 before switching clips,
                        // so action "jump" would play "effect_jump".
                        mWorld.bottleAnimation.stop();
                        mWorld.bottleAnimation.setVisibility(0);
                        mWorld.bottleAnimation.setAnimation("effect_" + action);
                        mWorld.bottleAnimation.play();
                        mWorld.bottleAnimation.setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                mWorld.bottleAnimation.setVisibility(1);
                                mWorld.dropBottlesIn();
                                // Clearing the listener makes the drop run on the first loop only.
                                mWorld.bottleAnimation.setLoopListener(null);
                            }
                        });
                    }
                });
    }

    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        // press
        if (pointer == 1) {
            setScale(1.2f);
            // The character is scaled by the same 1.2 as the bottle and divided back on release,
            // so 0.65 goes to 0.78 and back to 0.65.
            mCharacterEntity.setScale(mCharacterEntity.getScale() * 1.2f);
            mWorld.playVoiceWithVolume("bottle_pickup", 1.0f);

        }

        // release
        if (pointer == 3) {
            setScale(1.0f);
            mCharacterEntity.setScale(mCharacterEntity.getScale() / 1.2f);

            // The tag must be a String array holding the word and then the action; another type or
            // fewer than two elements throws here.
            String strs[] = (String[]) getTag();
            String word = strs[0];
            String action = strs[1];

            if (word.equals(mWorld.targetWord)) {
                moveAndPlayEffect(action);
            } else  {
                syncToEntity();
            }
        }

        super.onPointer(pointer, x, y);
    }

    @Override
    public void onCubicStart(float x, float y, float c2x, float c2y, float endX, float endY) {
        restoreNormalAttachment();
        super.onCubicStart(x, y, c2x, c2y, endX, endY);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        // The character is recentred after the bottle is drawn, 30 units higher in y, so it
        // follows the drag and is drawn over the bottle.
        mCharacterEntity.setCenter(getCenterX(), getCenterY() + 30);
        mCharacterEntity.draw(batch);
    }
}
