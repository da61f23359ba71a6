/*
 * Builds a squash and stretch as a sequence of three parallel groups, each lasting speed/3 and
 * each changing types 301, 300 and 204 together. The first group squashes by squash, the second
 * stretches the other way by half as much, and the third restores the values read when createTween
 * ran. Because those start values are captured at build time, the last group returns to them even
 * if the entity changed in the meantime.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;

import com.obmebex.gdx.entity.Entity;

/**
 * 摔扁拉伸效果
 */
public class SquashStretchAction extends TweenBuilder<SquashStretchAction, Entity> {

    public static final int ALIGN_TOP = 48;
    public static final int ALIGN_BOTTOM = 80;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 5;

    // 摔扁拉伸的方向
    protected int align;
    protected float squash;

    public SquashStretchAction(int align, float squash, float speed) {
        this.align = align;
        this.squash = squash;
        this.speed = speed;
    }

    @Override
    public BaseTween<Timeline> createTween(Entity target) {
        if (align == ALIGN_BOTTOM) {
            Timeline tl1 = Timeline.createParallel();
            // With squash 0.2 and both scales 1, the groups give 0.8 and 1.25, then 1.1 and about
            // 0.909, then 1 and 1. In each group the product of the two scales stays the same.
            tl1.push(Tween.to(target, 301, speed / 3).target(target.getScaleY() * (1 - squash)));
            tl1.push(Tween.to(target, 300, speed / 3).target(target.getScaleX() / (1 - squash)));
            // With height 100 and squash 0.2, centerY moves by +10 in the first group and by -5 in
            // the second.
            tl1.push(Tween.to(target, 204, speed / 3).target(target.getCenterY() + target.getHeight() / 2 * squash));

            Timeline tl2 = Timeline.createParallel();
            tl2.push(Tween.to(target, 301, speed / 3).target(target.getScaleY() * (1 + squash / 2)));
            tl2.push(Tween.to(target, 300, speed / 3).target(target.getScaleX() / (1 + squash / 2)));
            tl2.push(Tween.to(target, 204, speed / 3).target(target.getCenterY() - target.getHeight() / 2 * squash / 2));

            Timeline tl3 = Timeline.createParallel();
            tl3.push(Tween.to(target, 301, speed / 3).target(target.getScaleY()));
            tl3.push(Tween.to(target, 300, speed / 3).target(target.getScaleX()));
            tl3.push(Tween.to(target, 204, speed / 3).target(target.getCenterY()));

            Timeline timeline = Timeline.createSequence();
            timeline.push(tl1);
            timeline.push(tl2);
            timeline.push(tl3);
            return this.apply(timeline);
        }
        // Every align other than ALIGN_BOTTOM, including the top, left and right constants
        // declared here, returns null.
        return null;
    }
}
