/*
 * Turns a sprite into a multiple-choice card: pressing tweens it up with a click sound, and
 * releasing with int tag 1 either accepts it or sends it back. Accepting plays the clip named by
 * game argument 2 and the success clip, disables every paper in the world so no further choice can
 * be made, and starts the world's first group animation. A wrong card animates back to its normal
 * place and only then tweens back to 1.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleGame;
import com.obmebex.lms.zhstory.nezha.popup.assemble.NezhaPopupAssembleWorld;

public class NezhaPopupAssemblePaperEntity extends DragAndDropEntityContainer<SpriteEntity> {

    static final float DURATION_REVERT = 0.15f;
    static final float DURATION_SETTLE = 0.1f;

    private NezhaPopupAssembleWorld mWorld;
    private boolean mIsAnswer;

    public NezhaPopupAssemblePaperEntity(SpriteEntity entity, boolean isAnswer) {
        super(entity);
        mWorld = NezhaPopupAssembleGame.getInstance().getWorld();
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        mIsAnswer = isAnswer;
    }

    /**
     * A short type 303 tween, driven to 1.2 on press and to 1 after a wrong card has returned.
     */
    private void tweenScale(float scale) {
        Tween.to(this, 303, 0.05f)
                .target(scale)
                .start(mWorld.getTweenManager());
    }

    /**
     * The reset tween runs in the completion callback, so it starts only after the card is back in
     * place.
     */
    private void revertWithScaleReset() {
        animateToNormal(DURATION_REVERT, new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                tweenScale(1);
            }
        });
    }

    private void onAnswerChosen() {
        // The game arguments must hold at least three entries, since index 2 names the answer
        // clip.
        mWorld.playSoundClip(mWorld.getGame().getArguments()[2]);
        mWorld.playClipWithVolume("success", 0.3f);
        setVisibility(1);
        // Disables every paper, this one included, so the choice cannot be repeated.
        for (int i = 0; i < mWorld.papers.length; i++) {
            mWorld.papers[i].setEnabled(false);
        }
        mWorld.showFirstGroupAnimation();
    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        if (pointer == 1) {
            tweenScale(1.2f);
            mWorld.getAsset().getSound("click").play();
        }
        super.onPointer(pointer, x, y);
    }

    @Override
    public void onCubicStart(float x, float y, float hX, float hY, float eX, float eY) {
        if (getIntTag() == 1) {
            // Right or wrong is fixed at construction by isAnswer; the drop position plays no
            // part.
            if (mIsAnswer) {
                onAnswerChosen();
            } else {
                revertWithScaleReset();
            }
        }
        super.onCubicStart(x, y, hX, hY, eX, eY);
    }

    @Override
    protected boolean isHandlingEnabled() {
        return true;
    }
}
