/*
 * Moves an entity by -offset on tween type 201 and then back: one tween over half the duration,
 * repeated once as a yoyo, so the full trip takes the whole duration and ends where it began.
 */
package app.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.obmebex.gdx.entity.Entity;

import app.tween.base.MoveEffect;

/**
 * 实体上下晃动的动画
 */
public class ShiftEffect extends MoveEffect {

    /**
     * Defaults to 0, which gives no movement until setOffset is called.
     */
    protected float offset;

    protected ShiftEffect() {
    }

    public ShiftEffect(Entity entity) {
        super(entity);
    }

    @Override
    protected BaseTween create() {

        Tween left = Tween.to(target, 201, duration / 2)
                .targetRelative(-offset)
                .ease(Cubic.OUT)
                .repeatYoyo(1, 0);

        return left;
    }

    public ShiftEffect setOffset(float offset) {
        this.offset = offset;
        return this;
    }

}
