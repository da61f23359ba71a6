/*
 * Shakes an entity by rotation alone, as a sequence of count swings around a base angle. The base
 * is startRotation or the rotation read when createTween runs. Each swing has three type-100
 * tweens: out to a+r, across to a-r·lb, and back to a. These take a quarter, a half and a quarter
 * of speed/count, so the whole shake lasts speed. start builds the shake and starts it on the
 * given manager.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

import app.effect.builder.TweenBuilder;
import app.tween.easing.Easings;

import com.obmebex.gdx.entity.Entity;

/**
 * 用纯旋转实现
 */
public class ShakeAction extends TweenBuilder<ShakeAction, Entity> {

    // 初始角度
    protected Float startRotation;
    protected float amplitude;
    protected int count;
    protected float decay;

    /**
     * Index 0 eases the outward leg, index 1 the crossing leg and index 2 the return leg.
     */
    protected TweenEquation[] easings = new TweenEquation[]{Easings.EASE_OUT, Easings.EASE_IN_OUT, Easings.EASE_IN};

    public ShakeAction(float amplitude, int count, float decay, float speed) {
        this.amplitude = amplitude;
        this.count = count;
        this.decay = decay;
        this.speed = speed;
    }

    public ShakeAction(float startRotation, float amplitude, int count, float decay, float speed) {
        this.startRotation = startRotation;
        this.amplitude = amplitude;
        this.count = count;
        this.decay = decay;
        this.speed = speed;
    }

    /**
     * 设置缓动
     */
    public ShakeAction setEasings(TweenEquation... easings) {
        // A single easing is copied to all three legs, three are stored as given, and any other
        // count is ignored, keeping the previous easings.
        if (easings.length == 1) {
            this.easings = new TweenEquation[]{easings[0], easings[0], easings[0]};
        } else if (easings.length == 3) {
            this.easings = easings;
        }
        return this;
    }

    @Override
    public BaseTween<Timeline> createTween(Entity target) {
        float a = startRotation != null ? startRotation : target.getRotation();
        Timeline timeline = Timeline.createSequence();
        // With count 0 the loop never runs and the sequence is empty, so the division by count is
        // never reached.
        for (int i = 0; i < count; i++) {
            // With amplitude 10 and decay 0.5, r is 10, 5, 2.5 and lb is 0.75, so the crossing
            // legs reach 7.5 and 3.75 below a. A decay of 1 keeps the swings equal and symmetric.
            float r = amplitude * (float)Math.pow(decay, i);
            float lb = 1 - (1 - decay) / 2;
            timeline.push(Tween.to(target, 100, speed / count / 4).target(a + r).ease(easings[0]));
            timeline.push(Tween.to(target, 100, speed / count / 2).target(a - r * lb).ease(easings[1]));
            timeline.push(Tween.to(target, 100, speed / count / 4).target(a).ease(easings[2]));
        }
        return this.apply(timeline);
    }

    /**
     * Builds the shake for the entity and starts it on the manager.
     */
    public BaseTween<?> start(Entity target, TweenManager manager) {
        return createTween(target).start(manager);
    }
}
