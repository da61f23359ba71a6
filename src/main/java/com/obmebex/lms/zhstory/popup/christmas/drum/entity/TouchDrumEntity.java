/*
 * Wraps a drum's Spine entity so that a press inside its named bounding-box slot counts only while
 * the drum is clickable. A counted press plays the drum's sound at volume 1.0, locks the drum and
 * switches it to a random idle animation. The drum stays locked until DrumSequencer calls
 * setCanClick(true) at a later prompt. The world is read from the game singleton during
 * construction.
 */
package com.obmebex.lms.zhstory.popup.christmas.drum.entity;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.popup.christmas.drum.PopupChristmasDrumGame;
import com.obmebex.lms.zhstory.popup.christmas.drum.PopupChristmasDrumWorld;

import app.touch.game.PointerListener;

import java.util.ArrayList;
import java.util.List;

public class TouchDrumEntity extends SpineAnimationEntity implements PointerListener {

    private String mBoundingBoxName;

    private String mClickAnimation;

    private List<String> mIdleAnimation = new ArrayList<String>();

    private String mTouchSouchEffect;

    /**
     * Starts false by default, so a drum ignores presses until the sequencer opens it.
     */
    private boolean mCanClick;

    private PopupChristmasDrumWorld mWorld = PopupChristmasDrumGame
            .getInstance().getWorld();

    private int mId;

    public TouchDrumEntity(SpineAnimationEntity spine, int id) {
        super(spine);
        // The wrapped spine is added to the world, not this wrapper; that spine also receives the
        // handler that forwards presses into onPointer.
        mWorld.addEntity(spine);
        // Presses on the drum's entity come in through a touch handler; it is never removed here.
        spine.addTouchHandler(new TouchHandler<Entity>() {
            @Override
            public void onPress(Entity entity, int event, float x, float y) {
                onPointer(event, x, y);
            }
        });

        mId = id;
    }

    public void addIdleAnimation(String animation) {
        mIdleAnimation.add(animation);
    }

    public void setTouchSouchEffect(String souchSouch) {
        mTouchSouchEffect = souchSouch;
    }

    public void setBoundingBoxName(String boundingBoxName) {
        mBoundingBoxName = boundingBoxName;
    }

    @Override
    public void onPointer(int event, float x, float y) {
        // Only event code 1 is handled; every other pointer event is ignored.
        if (event == 1) {
            // The hit test uses the slot name set by the world, so a press outside that slot does
            // nothing even while the drum is clickable.
            if (containsPointInSlotNamed(getBoundingBoxName(), x, y)) {

                if (mCanClick) {

                    mWorld.playVoiceWithVolume(mTouchSouchEffect, 1.0f);
                    // 鼓不能再多次点击，锤子再次落下才能恢复
                    mCanClick = false;

                    // 随机播放一个闲置动作
                    stop();
                    setAnimation(randomIdleAnimation(), false);
                    play();
                }
            }

        }
    }

    public void setCanClick(boolean clickable) {
        mCanClick = clickable;
    }

    public String getBoundingBoxName() {
        return mBoundingBoxName;
    }

    public boolean getCanClick() {
        return mCanClick;
    }

    public String getClickAnimation() {
        return mClickAnimation;
    }

    /**
     * Draws an index from Rand bounded by the list size; the world gives each drum at least one
     * idle animation before any call.
     */
    public String randomIdleAnimation() {
        int index = Rand.nextInt(mIdleAnimation.size());
        return mIdleAnimation.get(index);
    }

    public void setClickAnimation(String mClickAnimation) {
        this.mClickAnimation = mClickAnimation;
    }

}
