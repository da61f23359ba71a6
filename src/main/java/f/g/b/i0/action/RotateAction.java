/*
 * Builds one type-100 tween with targetRelative. Unless reversed, the current rotation is
 * subtracted first: angle 90 and rotation 30 give a delta of 60. When reversed, angle is used as
 * the delta itself.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;

import com.obmebex.gdx.entity.Entity;

/**
 * 旋转
 */
public class RotateAction extends TweenBuilder<TweenBuilder, Entity> {

    protected float angle;

    public RotateAction(float angle, float speed) {
        this.angle = angle;
        this.speed = speed;
    }

    @Override
    public BaseTween<Tween> createTween(Entity target) {
        float angle; // 最终生成帧的角度

        if (reversed) {
            angle = this.angle;
        } else {
            angle = this.angle - target.getRotation();
        }

        return apply(yoyo ? Tween.from(target, 100, speed).targetRelative(angle) : Tween.to(target, 100, speed).targetRelative(angle));
    }
}
