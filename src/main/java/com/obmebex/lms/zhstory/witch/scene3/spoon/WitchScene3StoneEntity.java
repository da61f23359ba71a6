/*
 * Makes a draggable stone that carries a character sprite. The constructor registers both with the
 * scene 3 world and centres the character on the stone, and draw re-centres it on every draw.
 * loopTweens runs a repeating pulse on both until onPointer receives from equal to 1. In
 * onCubicStart, a stone whose int tag is 1 and that is over the sky area fades out with its
 * character and advances the world's step; anywhere else it reverts.
 */
package com.obmebex.lms.zhstory.witch.scene3.spoon;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.witch.scene3.WitchScene3Game;
import com.obmebex.lms.zhstory.witch.scene3.WitchScene3World;

public class WitchScene3StoneEntity extends DragAndDropEntityContainer<SpriteEntity> {
    /**
     * Read from the scene 3 game singleton when the stone is built, so that game's world must
     * exist before any stone is constructed.
     */
    private WitchScene3World mWorld = WitchScene3Game.getInstance().getWorld();

    private SpriteEntity mCharacterEntity;

    /**
     * Lets loopTweens restart itself; it is set in the constructor and cleared only by onPointer
     * with from equal to 1.
     */
    private boolean mIsAnimation;

    private Tween tween1;
    private Tween tween2;

    /**
     * The stone is added to the world before its character, and the character starts centred on
     * the stone's current centre.
     */
    public WitchScene3StoneEntity(SpriteEntity spriteEntity, SpriteEntity characterEntity) {
        super(spriteEntity);
        mWorld.addEntity(this);

        mCharacterEntity = characterEntity;
        mWorld.addEntity(characterEntity);
        mCharacterEntity.setCenter(getCenter());
        mIsAnimation = true;
    }

    /**
     * Returns the character sprite that rides on the stone; nothing is synchronised here.
     */
    public SpriteEntity syncToEntity() {
        return mCharacterEntity;
    }

    /**
     * Each call creates two tweens of type 303 towards 1.1 over 1.5 s with one yoyo repeat, so one
     * cycle lasts 1.5 + 1.5 = 3 s. Only the stone's tween has a callback, and it calls loopTweens
     * again while mIsAnimation is still true.
     */
    public void loopTweens() {
        tween1 = Tween.to(mCharacterEntity, 303,
                1.5f).target(1.1f).repeatYoyo(1, 0.0f).start(mWorld.getBaseController());
        tween2 = Tween.to(this, 303,
                1.5f).target(1.1f).repeatYoyo(1, 0.0f).start(mWorld.getBaseController()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if (mIsAnimation) {
                    loopTweens();
                }
            }
        });
    }

    /**
     * Gives the stone and its character the same visibility value: 0 when highlight is true, 1
     * when false.
     */
    public void setHighlight(boolean highlight) {
        if (highlight) {
            setVisibility(0);
            mCharacterEntity.setVisibility(0);
        } else {
            setVisibility(1);
            mCharacterEntity.setVisibility(1);
        }
    }

    @Override
    public void onPointer(int from, float oldX, float oldY) {

        // Clearing the flag stops a pending callback from starting another cycle, and both current
        // tweens are killed. tween1 and tween2 are only assigned in loopTweens, so it must have
        // run first.
        if (from == 1) {

            mIsAnimation = false;

            tween1.kill();
            tween2.kill();
        }

        // The base handler runs for every from value, after any pulse has been stopped.
        super.onPointer(from, oldX, oldY);
    }

    @Override
    public void onCubicStart(float stageX, float stageY, float localX, float localY, float deltaX, float deltaY) {
        // Stones with any other int tag skip the sky check and go straight to the base handler.
        if (getIntTag() == 1) {

            // 判断是否被拖拽到天空区域
            if (mWorld.sceneEntity.getEntity().hitTest("bb_sky", stageX, stageY)) {
                mWorld.playVoiceClip("s3_g1_e2");
                // The stone and its character both run a type 400 tween to 0 over 1 s, in
                // parallel, before the world advances its step.
                Tween.to(this, 400, 1.0f).target(0.0f).start(mWorld.getBaseController());
                Tween.to(mCharacterEntity, 400, 1.0f).target(0.0f).start(mWorld.getBaseController());
                mWorld.advanceStep();
            } else {
                // A drop outside the sky area calls revertToNormal with 0.5.
                revertToNormal(0.5f);
            }
        }
        super.onCubicStart(stageX, stageY, localX, localY, deltaX, deltaY);
    }


    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (mCharacterEntity != null) {
            // Re-centred on the stone before each draw so the character follows the stone while it is
            // dragged.
            mCharacterEntity.setCenter(getCenter());
            mCharacterEntity.draw(batch);
        }
    }
}
