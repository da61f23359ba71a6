/*
 * Makes a sprite draggable in the pair popup and decides what happens when it is dropped. On a
 * drop while its int tag is 1, onCubicStart looks for an answer slot whose answer equals this
 * character's status. A match settles the character into a fixed position; otherwise it wobbles,
 * plays "incorrect" and reverts. Each finished settle raises the world's shared answerIndex, and
 * once that reaches 2, playCorrectMatch slides the world's two answer entities together, fades
 * them, then starts the glass-ball animation and the next choices. Every tween runs on the world's
 * base controller.
 */
package com.obmebex.lms.zhstory.popup.pair.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.pair.PopupPairGame;
import com.obmebex.lms.zhstory.popup.pair.PopupPairWorld;

import f.g.b.i0.orbit.WobbleTween;

public class PopupPairCharacterEntity extends DragAndDropEntityContainer<SpriteEntity> {

    public static final float DURATION_FADE = 0.4f;
    public static final float DURATION_REVERT = 0.3f;
    public static final float DURATION_SETTLE = 0.3f;
    public static final float DURATION_MERGE = 0.8f;

    /**
     * Design-space targets for slot 0 and slot 1. settleAt copies one and adds the world offset,
     * so these shared vectors are never changed.
     */
    public static final Vector2[] SETTLE_POSITIONS = {
            new Vector2(500, 500),
            new Vector2(700, 500)
    };

    /**
     * Taken from the pair game singleton when the object is built, so that game's world must
     * already exist.
     */
    private PopupPairWorld mWorld = PopupPairGame.getInstance().getWorld();
    /**
     * Compared with each answer slot's answer value to decide whether a drop is correct.
     */
    private int mStatus;

    public PopupPairCharacterEntity(SpriteEntity shape, int status) {
        super(shape);

        // The bare sprite is taken out of the world and this container is added in its place, so
        // the world holds the wrapper.
        mWorld.removeEntity(shape);

        // 添加字符拖拽
        mWorld.addEntity(this);

        mStatus = status;

    }

    /**
     * 抖一抖
     */
    public void syncToEntity() {
        // The wobble runs for DURATION_SETTLE and repeats twice; its callback plays "incorrect"
        // before the revert over DURATION_REVERT.
        addModifier(new WobbleTween(1, 10).setDuration(DURATION_SETTLE)
                .setRepeatCount(2)).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // 结束时回归正常状态
                mWorld.playVoiceWithVolume("incorrect", 1);
                revertToNormal(DURATION_REVERT);
            }
        });
    }

    /**
     * 拖拽对了之后的动画
     */
    public void playCorrectMatch() {
        // Needs answerEntities to hold at least two entries. Over DURATION_MERGE the first is
        // tweened toward getX() + 72 and the second toward getX() - 72, so they close a 144-unit
        // gap.
        PopupPairCharacterEntity actor1 = mWorld.answerEntities.get(0);
        PopupPairCharacterEntity actor2 = mWorld.answerEntities.get(1);

        // 移动到界面中心
        Timeline t = Timeline.createParallel();
        t.push(Tween.to(actor1, 200, DURATION_MERGE).target(actor1.getX() + 72));
        t.push(Tween.to(actor2, 200, DURATION_MERGE).target(actor2.getX() - 72));

        // 两个都淡出
        t.push(Tween.to(actor1, 400, 0.4f).target(0f).delay(DURATION_MERGE + 0.3f));
        t.push(Tween.to(actor2, 400, 0.4f).target(0f).delay(DURATION_MERGE + 0.3f));

        t.start(mWorld.getBaseController());
        t.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // 播放闪亮效果
                mWorld.glassBallAnimation.setVisibility(0);
                mWorld.glassBallAnimation.setAnimation("ball_idle2", true);
                mWorld.glassBallAnimation.play();

                // 显示新的选择
                mWorld.tweenChoicesOut();

            }
        });
    }

    /**
     * 移动到指定的位置并固定
     */
    public void settleAt(final int position_index) {

        // 不允许下次拖动了
        setEnabled(false);

        // 设定最终位置
        Vector2 to = new Vector2();
        // cpy leaves SETTLE_POSITIONS untouched. Subtracting half the size puts the centre on the
        // point: for slot 0, offsetX 40 and width 100, x = 500 + 40 - 50 = 490.
        to = SETTLE_POSITIONS[position_index].cpy();
        // 修正坐标
        to.x += mWorld.getOffsetX() - getWidth() / 2;
        to.y += mWorld.getOffsetY() - getHeight() / 2;

        Tween tween = Tween.to(this, 202, DURATION_SETTLE).target(to.x, to.y).start(mWorld.getBaseController());
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

                // Runs when the settle tween ends. answerIndex is world state shared by both
                // characters, so whichever settle finishes second starts playCorrectMatch.
                mWorld.playVoiceWithVolume("put", 1);

                // 对数加一
                mWorld.answerIndex ++;

                // 如果两个都对了
                if (mWorld.answerIndex >= 2) {
                    playCorrectMatch();
                }
            }
        });
    }

    /**
     * 点击/拖动中
     * @param pointer
     * @param screenX
     * @param screenY
     */
    @Override
    public void onPointer(int pointer, float screenX, float screenY) {

        // 角色放大
        if (pointer == 1) {
            // Pointer code 1 enlarges to 1.2 and plays "tap", and code 3 restores scale 1.0. Any
            // other code only reaches the superclass.
            setScale(1.2f);
            mWorld.playVoiceWithVolume("tap", 1);
        }

        // 角色恢复
        if (pointer == 3) {
            setScale(1.0f);
        }

        super.onPointer(pointer, screenX, screenY);
    }

    @Override
    public void onCubicStart(float time, float curve, float targetX, float targetY, float amplitude, float period) {
        // Only handles the drop when getIntTag() is 1; all other cases go straight to the
        // superclass.
        if (getIntTag() == 1) {
            // 遍历所有框子, 选与中点的距离最近的那个
            float min_distance = Float.MAX_VALUE;
            int index = -1;
            for (int i=0; i<2; ++i) {
                if (mStatus == mWorld.answerSlots[i].answer) {
                    // The distance does not depend on i and the comparison is strict, so when both
                    // slots match mStatus, index stays 0.
                    float d = Math.abs(targetX - (600.0f +
                            mWorld.getOffsetX()));
                    if (d < min_distance) {
                        min_distance = d;
                        index = i;
                    }
                }
            }

            // 如果有适合埋入的坑
            if (index != -1) {
                settleAt(index);
            }
            // 否则抖一抖
            else {
                syncToEntity();
            }
        }
        // Reached in every case, after settleAt or syncToEntity has started its tween.
        super.onCubicStart(time, curve, targetX, targetY, amplitude, period);
    }

    // Centred on its place like the pot's and machine's bottles, so the remote's press lands on it.
    @Override
    protected boolean isHandlingEnabled() {
        // Returns true whatever the entity's state.
        return true;
    }
}
