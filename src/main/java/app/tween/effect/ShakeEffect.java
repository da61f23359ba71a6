/*
 * Shakes an entity once along one axis: it moves a given distance to one side, crosses to the same
 * distance on the other side, and returns to the start point. The direction constant picks both
 * the axis and which side comes first, and create turns the stored direction, distance, duration
 * and easing into a three-step sequence.
 */
package app.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;

import app.tween.base.MoveEffect;

/**
 * * 实现实体抖动的动画
 */
public class ShakeEffect extends MoveEffect {

    public static final int DIRECTION_ONE = 1;
    public static final int DIRECTION_TWO = 2;
    public static final int DIRECTION_THREE = 3;
    public static final int DIRECTION_FOUR = 4;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private int direction = DIRECTION_ONE;
    /**
     * Defaults to 0, which gives tweens that go nowhere until setDistance is called.
     */
    private float distance;

    protected ShakeEffect() {
    }

    public ShakeEffect(Entity target) {
        super(target);
        savedX = target.getX();
        savedY = target.getY();
    }

    public ShakeEffect setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    /**
     * 抖动的移动距离
     */
    public ShakeEffect setDistance(float distance) {
        this.distance = distance;
        return this;
    }

    /**
     * 代码中有缩写的抖动方向标识英文代表
     *
     * DIRECTION_ONE = 垂直方向, 还有顺序
     * DIRECTION_TWO = 水平方向, 还有顺序
     * DIRECTION_THREE = 垂直方向, 逆向顺序
     * DIRECTION_FOUR = 水平方向, 逆向顺序
     *
     * @see ShakeEffect#DIRECTION_ONE
     * @see ShakeEffect#DIRECTION_TWO
     * @see ShakeEffect#DIRECTION_THREE
     * @see ShakeEffect#DIRECTION_FOUR
     */
    @Override
    protected BaseTween create() {

        // Although savedX/savedY are refreshed here, every leg is measured from startX/startY.
        savedX = target.getX();
        savedY = target.getY();

        //水平方向,逆向顺序
        if (direction == DIRECTION_FOUR) {
            // The legs take 1/4, 1/2 and 1/4 of duration, and the middle leg covers twice the
            // distance, so the speed is about the same on each leg. With distance 10 and duration
            // 0.4 it goes to +10 in 0.1s, to -10 in 0.2s and back in 0.1s.
            Tween left = Tween.to(target, 200, duration / 4)
                    .target(startX + distance).ease(easing);
            Tween right = Tween.to(target, 200, duration / 2)
                    .target(startX - distance).ease(easing);
            Tween left2 = Tween.to(target, 200, duration / 4)
                    .target(startX ).ease(easing);
            return Timeline.createSequence().push(left).push(right).push(left2);
        }

        //水平反方向
        if (direction == DIRECTION_TWO) {
            // The mirror of DIRECTION_FOUR on type 200: it goes to -distance first, then to
            // +distance.
            Tween right = Tween.to(target, 200, duration / 4)
                    .target(startX - distance).ease(easing);
            Tween left = Tween.to(target, 200, duration / 2)
                    .target(startX + distance).ease(easing);
            Tween right2 = Tween.to(target, 200, duration / 4)
                    .target(startX ).ease(easing);
            return Timeline.createSequence().push(right).push(left).push(right2);
        }

        //垂直方向,逆向顺序
        if (direction == DIRECTION_THREE) {
            // Type 201 around startY, going to +distance first.
            Tween left = Tween.to(target, 201, duration / 4)
                    .target(startY + distance).ease(easing);
            Tween right = Tween.to(target, 201, duration / 2)
                    .target(startY - distance).ease(easing);
            Tween left2 = Tween.to(target, 201, duration / 4)
                    .target(startY).ease(easing);
            return Timeline.createSequence().push(left).push(right).push(left2);
        }

        //垂直方向，还原顺序
        if (direction == DIRECTION_ONE) {
            // Type 201 around startY, going to -distance first, which mirrors DIRECTION_THREE.
            Tween right = Tween.to(target, 201, duration / 4)
                    .target(startY - distance).ease(easing);
            Tween left = Tween.to(target, 201, duration / 2)
                    .target(startY + distance).ease(easing);
            Tween right2 = Tween.to(target, 201, duration / 4)
                    .target(startY ).ease(easing);
            return Timeline.createSequence().push(right).push(left).push(right2);
        }
        // Any direction value other than the four constants yields no tween.
        return null;
    }
}
