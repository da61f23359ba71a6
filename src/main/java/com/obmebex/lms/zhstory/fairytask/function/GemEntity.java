/*
 * Shows a Spine-animated gem that, while mIsAppear is true and an actor is set, follows that actor
 * on every draw, and switches between four named effect animations. The two play-then-loop methods
 * start a one-shot clip and install a loop listener that plays the looping follow-up clip; the two
 * loop methods start a looping clip directly.
 */
package com.obmebex.lms.zhstory.fairytask.function;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

public class GemEntity extends BaseStoryEntity {


    public BaseStoryEntity mActor;
    public boolean mIsAppear;
    public Vector2 mOffect;

    public GemEntity(SpineAnimationEntity gem, BaseStoryEntity actor, Vector2 offect) {
        super(gem);
        mActor = actor;
        mIsAppear = true;
        mOffect = offect;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // The position is recomputed every frame before drawing, so the gem tracks the actor as it
        // moves; with mIsAppear false it stays where it was last placed.
        if (mIsAppear && mActor != null) {
            Vector2 positon = new Vector2();
            positon.x = mActor.getX() + mOffect.x;
            // The gem sits 300 units below the actor's y before the offset is added; e.g. an actor
            // at (400, 500) with offset (10, 20) gives (410, 220).
            positon.y = (mActor.getY() + (-300)) + mOffect.y;
            setPosition(positon);
        }
        super.draw(batch);
    }


    public void playEffect3ThenLoop4() {
        getEntity().setAnimation("effect_3", false);
        getEntity().play();
        getEntity().setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity animationEntity) {
                getEntity().setAnimation("effect_4", true);
                getEntity().play();
            }
        });
    }

    public void loopEffect2() {
        getEntity().setAnimation("effect_2", true);
        getEntity().play();
    }

    public void loopEffect4() {
        getEntity().setAnimation("effect_4", true);
        getEntity().play();
    }

    public void playEffect1ThenLoop2() {
        getEntity().setAnimation("effect_1", false);
        getEntity().play();
        getEntity().setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity animationEntity) {
                getEntity().setAnimation("effect_2", true);
                getEntity().play();
            }
        });
    }

}
