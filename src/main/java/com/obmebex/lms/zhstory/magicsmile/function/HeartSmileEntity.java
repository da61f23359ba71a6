/*
 * Wraps a mouth animation as a draggable container and puts the wrapper into the world in place of
 * the raw entity. Both entrance methods place it at src with scale 0. They then run three parallel
 * tweens toward target on the world's tween manager. playEntrance sets visibility 1 when the
 * tweens finish; playRandomEntrance instead sways the x motion back and forth. Releasing a drag
 * eases it back before the base class handles the curve.
 */
package com.obmebex.lms.zhstory.magicsmile.function;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

public class HeartSmileEntity extends DragAndDropEntityContainer<SpineAnimationEntity> {

    public BaseStoryWorld world;

    public HeartSmileEntity(BaseStoryWorld world, SpineAnimationEntity mouth) {
        super(mouth);
        this.world = world;
        // The raw mouth leaves the world and this container joins it, so the world holds only the
        // wrapper.
        this.world.removeEntity(mouth);
        this.world.addEntity(this);
    }

    @Override
    public void onPointer(int i, float x, float y) {
        super.onPointer(i, x, y);
    }

    public void playRandomEntrance(Vector2 src, Vector2 target) {
        // The y tween lasts 5*time, and the x tween runs time per pass with 4 yoyo repeats. That
        // makes 5 passes ending at target.x, for example time 1.8 gives 9 s for both.
        float time = 1.5f + Rand.nextFloat(0.5f);
        this.setPosition(src);
        this.setScale(0);
        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(this, 303, 1.5f).target(1f));
        timeline.push(Tween.to(this, 201, 5 * time).target(target.y).ease(Linear.INOUT));
        timeline.push(Tween.to(this, 200, time).target(target.x).ease(Sine.INOUT).repeatYoyo(4, 0.0f));
        timeline.start(world.getTweenManager());
    }

    @Override
    public void onCubicStart(float x1, float y1, float x2, float y2, float x3, float y3) {
        // On release the heart eases back over 0.2 s, as the other drag items do.
        revertToNormal(0.2f);
        super.onCubicStart(x1, y1, x2, y2, x3, y3);
    }

    public void playEntrance(Vector2 src, Vector2 target) {
        // Both move tweens share one duration, so x and y arrive together. Tween type 303 always
        // takes 1.5 s.
        float time = 1.5f + Rand.nextFloat(0.5f, 1f);
        this.setPosition(src);
        this.setScale(0);
        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(this, 303, 1.5f).target(1f));
        timeline.push(Tween.to(this, 201, time).target(target.y).ease(Linear.INOUT));
        timeline.push(Tween.to(this, 200, time).target(target.x).ease(Sine.INOUT));
        timeline.start(world.getTweenManager());
        // The callback is set after start. With the engine's default completion event, it fires
        // once the whole parallel timeline ends.
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                HeartSmileEntity.this.setVisibility(1);
            }
        });
    }


}
