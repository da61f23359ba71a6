/*
 * Builds one linear tween from offsetX and offsetY read as a velocity. With a nonzero speed it
 * moves by offset times speed under type 202. With speed 0 it sends the entity under type 205 to
 * just past the edges that the offset signs point to, and derives the duration from the distance.
 */
package f.g.b.i0.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import app.effect.builder.TweenBuilder;
import app.tween.easing.Easings;

import com.obmebex.gdx.entity.Entity;

/**
 * 移动
 */
public class MoveAction extends TweenBuilder<MoveAction, Entity> {

    protected float offsetX, offsetY;

    public MoveAction(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public MoveAction(float offsetX, float offsetY, float speed) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.speed = speed;
    }

    @Override
    public BaseTween<Tween> createTween(Entity target) {
        // 用于平移动画的 Tween
        Tween transMove;

        if (this.speed == 0) {
            float x, y;
            if (offsetX > 0) {
                x = target.getScene().getWorldWidth() + target.getWidth() / 2;
            } else if (offsetX < 0) {
                x = -target.getWidth() / 2;
            } else {
                x = target.getCenterX();
            }
            if (offsetY > 0) {
                y = target.getScene().getWorldHeight() + target.getHeight() / 2;
            } else if (offsetY < 0){
                y = -target.getHeight() / 2;
            } else {
                y = target.getCenterY();
            }
            // Each moving axis gives distance over offset, and the larger one is used. For
            // example, world 800, width 100, centerX 400 and offsetX 200 give x 850 and a time of
            // 2.25; an axis with zero offset gives 0.
            float speed = Math.max(x != target.getCenterX() ? (x - target.getCenterX()) / offsetX : 0, y != target.getCenterY() ? (y - target.getCenterY()) / offsetY : 0);

            transMove = Tween.to(target, 205, speed).target(x, y).ease(Easings.LINEAR);
        } else {
            // Position (10, 20), offsets (5, 0) and speed 2 give a target of (20, 20).
            transMove = Tween.to(target, 202, speed).target(target.getX() + offsetX * speed, target.getY() + offsetY * speed).ease(Easings.LINEAR);
        }
        return apply(transMove);
    }
}
