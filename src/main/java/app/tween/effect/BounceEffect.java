/*
 * Drops an entity onto a landing point and then bounces it a set number of times, each bounce
 * rising a damping-power fraction of the first drop, while a parallel linear tween carries it to
 * the landing x. The setters only store settings; create builds the whole timeline from them,
 * starting from the previous end position when the effect is already active. Optional squash
 * tweens flatten and widen non-Spine entities at each landing.
 */
package app.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;

import app.tween.base.MoveEffect;
import app.tween.easing.Easings;

/**
 * * 模拟物体像皮球跳动的效果
 */
public class BounceEffect extends MoveEffect {

    public static final int DEFAULT_BOUNCES = 3;
    public static final float DEFAULT_DAMPING = 0.15f;

    /**
     * Zero bounces leaves just the single drop, since both loops in create are then skipped.
     */
    private int bounces = DEFAULT_BOUNCES;
    private float damping = DEFAULT_DAMPING;
    /**
     * Landing point, set through setStartPosition despite that name.
     */
    private float targetY;
    private float targetX;
    private boolean squash = false;

    protected BounceEffect() {
    }

    public BounceEffect(Entity target) {
        super(target);
        savedX = target.getX();
        savedY = target.getY();
    }

    /**
     * 设置起始位置
     */
    @Override
    public BounceEffect setStartPosition(float x, float y) {
        targetX = x;
        targetY = y;
        return this;
    }

    /**
     * 设置跳动的次数
     */
    public BounceEffect setBounces(int number) {
        this.bounces = number;
        return this;
    }

    /**
     * 设置容量衰减率, 化值越大，每次跳动的高度差距降低越加快。值越小，每次跳动的高度差距降低越加慢
     */
    public BounceEffect setDamping(float alpha) {
        this.damping = alpha;
        return this;
    }

    /**
     * 启用物体在落地时的挤压效果
     */
    public BounceEffect enableSquash() {
        this.squash = true;
        return this;
    }

    @Override
    protected BaseTween create() {
        // While active, the run starts from the previous end point rather than from wherever the
        // entity currently is.
        if (active) {
            savedX = endX;
            savedY = endY;
        } else {
            savedX = target.getX();
            savedY = target.getY();
        }

        float height = targetY - savedY;

        //
        // 通过（深度*2）算出来的动画的时间总和，每一轮跳跃时间个动画时间
        //

        float duration = this.duration;
        // Time units: the first drop takes 1, and bounce i spends sqrt(damping^(i+1)) going up and
        // the same coming down, matching heights that shrink by damping^(i+1). With 3 bounces and
        // damping 0.15: 1 + 2*(0.387+0.150+0.058) ≈ 2.19, so one unit is duration/2.19.
        float sum = 1;
        for (int i = 0; i <bounces; i++) {
            sum += (float)Math.sqrt(Math.pow(damping ,i+1)) * 2;
        }
        duration = duration / sum;

        // Width and height go into specY and specX respectively; the squash targets below are
        // built from them under these names.
        float specY = target.getWidth();
        float specX = target.getHeight();
        Timeline timeline = Timeline.createSequence();

        timeline.push(Tween.to(target, 201, duration)
                .ease(Easings.EASE_B).target(targetY));

        //落地挤压效果
        //测试是否是spine的动画
        if (!(target instanceof SpineAnimationEntity) && squash) {
            // First landing: width grows 1.25x while x moves back by a quarter of the half-width
            // to keep the entity centred, and height shrinks to 0.8x. These 0.2-second tweens sit
            // outside the time sum above, so with squash on the vertical sequence outlasts
            // duration.
            timeline.push(Timeline.createParallel()
                    .push(Tween.to(target, 200, 0.2f).target(savedX + -0.25f * (specY / 2)))
                    .push(Tween.to(target, 500, 0.2f).target(1.25f * specY))
                    .push(Tween.to(target, 201, 0.2f).target(targetY + 0.19999999f * specX))
                    .push(Tween.to(target, 501, 0.2f).target(0.8f * specX)));
        }

        for (int i = 0; i < bounces; i++) {
            float x = (float) Math.sqrt(Math.pow(damping, i + 1));
            float duration2 = duration * x;

            //测试是否是spine的动画
            if (!(target instanceof SpineAnimationEntity) && squash) {
                // Restores the original size and landing position before the entity leaves the
                // ground again.
                timeline.push(Timeline.createParallel()
                        .push(Tween.to(target, 200, 0.2f).target(savedX))
                        .push(Tween.to(target, 500, 0.2f).target(specY))
                        .push(Tween.to(target, 201, 0.2f).target(targetY))
                        .push(Tween.to(target, 501, 0.2f).target(specX)));
            }

            // 向上弹
            timeline.push(Tween.to(target, 201, duration2).ease(Quad.IN).
            target((float) (targetY - (height * (Math.pow(damping, i + 1))))));
            timeline.push(Tween.to(target, 201, duration2).ease(Quad.IN)
            .target(targetY));
            // Squash between bounces, skipped after the last one; with damping 0.15 the scale is
            // 0.88, so height becomes 0.88x and width about 1.14x.
            if (!(target instanceof SpineAnimationEntity) && squash && i != bounces - 1) {
                float scale = (1f - 0.8f * damping);
                timeline.push(Timeline.createParallel()
                        .push(Tween.to(target, 200, 0.2f).target(savedX + (specY / 2) * (1f - 1 / scale)))
                        .push(Tween.to(target, 500, 0.2f).target(specY * (1 / scale)))
                        .push(Tween.to(target, 201, 0.2f).target(targetY + (1f - scale) * specX))
                        .push(Tween.to(target, 501, 0.2f).target(specX * scale)));
            }
        }

        // The horizontal move runs for the full duration alongside the whole vertical sequence.
        Timeline timeline1 = Timeline.createParallel().push(Tween.to(target, 200, this.duration)
                .ease(Linear.INOUT).target(targetX))
                .push(timeline);

        if (active) {
            // Snaps the entity to the previous end point first, so the new run starts where the
            // last one finished.
            return Timeline.createSequence()
                    .push(Tween.set(target, 202).target(endX, endY))
                    .push(timeline1);
        }
        return timeline1;

    }
}
