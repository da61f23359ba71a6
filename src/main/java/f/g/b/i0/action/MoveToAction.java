/*
 * Builds one type-202 tween to targetX, targetY over speed, or with yoyo uses Tween.from so the
 * entity starts there and comes back. The Vector2 constructor copies x and y, so later changes to
 * the vector have no effect.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

/**
 * 移动到指定的位置
 */
public class MoveToAction extends TweenBuilder<MoveToAction, Entity> {

    protected float targetX, targetY;

    public MoveToAction(float targetX, float targetY, float speed) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.speed = speed;
    }

    public MoveToAction(Vector2 target, float speed) {
        this(target.x, target.y, speed);
    }

    @Override
    public BaseTween<Tween> createTween(Entity target) {
        return apply(yoyo ? Tween.from(target, 202, speed).target(targetX, targetY) : Tween.to(target, 202, speed).target(targetX, targetY));
    }
}
