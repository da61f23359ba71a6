/*
 * Builds one type-400 tween toward amount over speed, or from amount when yoyo is set, and passes
 * it through apply.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;

import com.obmebex.gdx.entity.Entity;

/**
 * 改变透明度
 */
public class AlphaAction extends TweenBuilder<AlphaAction, Entity> {

    protected float amount;

    public AlphaAction(float amount, float speed) {
        this.amount = amount;
        this.speed = speed;
    }

    @Override
    public BaseTween<Tween> createTween(Entity target) {
        return apply(yoyo ? Tween.from(target, 400, speed).target(amount) : Tween.to(target, 400, speed).target(amount));
    }
}
