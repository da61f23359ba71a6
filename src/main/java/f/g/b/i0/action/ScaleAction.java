/*
 * Builds one type-303 tween toward scale over speed, or from it with yoyo. When reversed, the
 * value is multiplied by the current getScale, so scale 2 on 1.5 gives 3.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;

import com.obmebex.gdx.entity.Entity;

/**
 * 调整尺寸
 */
public class ScaleAction extends TweenBuilder<ScaleAction, Entity> {

    protected float scale;

    public ScaleAction(float scale, float speed) {
        this.scale = scale;
        this.speed = speed;
    }

    @Override
    public BaseTween<Tween> createTween(Entity target) {
        float scale;  // 最终要生成的缩放

        if (reversed) {
            scale = this.scale * target.getScale();
        } else {
            scale = this.scale;
        }

        return apply(yoyo ? Tween.from(target, 303, speed).target(scale) : Tween.to(target, 303, speed).target(scale));
    }
}
