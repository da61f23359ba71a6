/*
 * Slides an entity one full scene width or height along one of four directions, either into its
 * current position or out from it. The direction picks the axis and sign of the offset and the
 * mode picks whether the tween runs from the offset point or towards it, both set through the two
 * setters before create builds the single tween.
 */
package app.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;

import app.tween.base.MoveEffect;

/**
 * * 从某个方向进入
 * 指定的方向的出场动画
 *
 */
public class SlideInEffect extends MoveEffect {

    public static final int DIRECTION_ONE = 1;
    public static final int DIRECTION_TWO = 2;
    public static final int DIRECTION_THREE = 3;
    public static final int DIRECTION_FOUR = 4;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private int direction = DIRECTION_ONE;
    /**
     * Chooses whether create builds a Tween.from (MODE_ONE) or a Tween.to (MODE_TWO) tween.
     */
    private int mode = MODE_ONE;


    protected SlideInEffect() {
    }

    public SlideInEffect(Entity target) {
        super(target);
        savedX = target.getX();
        savedY = target.getY();
    }

    /**
     * from 移动到当前位置,默认值
     *
     * @see SlideInEffect#DIRECTION_ONE
     * @see SlideInEffect#DIRECTION_TWO
     * @see SlideInEffect#DIRECTION_THREE
     * @see SlideInEffect#DIRECTION_FOUR
     */
    public SlideInEffect setDirectionOnce(int direction) {
        // MODE_ONE: the entity starts at the offset point and tweens back to where it is now.
        this.mode = MODE_ONE;
        this.direction = direction;
        return this;
    }


    /**
     * 从当前位置向指定方向移出
     *
     * @see SlideInEffect#DIRECTION_ONE
     * @see SlideInEffect#DIRECTION_TWO
     * @see SlideInEffect#DIRECTION_THREE
     * @see SlideInEffect#DIRECTION_FOUR
     */
    public SlideInEffect setDirectionRepeat(int direction) {
        // MODE_TWO: the entity tweens from where it is now out to the offset point.
        this.mode = MODE_TWO;
        this.direction = direction;
        return this;
    }

    /**
     * 代码中有缩写的移动方向标识英文代表
     * <p>
     * DIRECTION_ONE = 【向上】
     * DIRECTION_TWO = 【向左】
     * DIRECTION_THREE = 【向下】
     * DIRECTION_FOUR = 【向右】
     *
     * @see SlideInEffect#DIRECTION_ONE
     * @see SlideInEffect#DIRECTION_TWO
     * @see SlideInEffect#DIRECTION_THREE
     * @see SlideInEffect#DIRECTION_FOUR
     */
    @Override
    protected BaseTween create() {

        // Position is read at build time, so the slide is relative to wherever the entity sits
        // when the tween is created.
        savedX = target.getX();
        savedY = target.getY();

        Tween tween = null;

        if (direction == DIRECTION_TWO) {
            // With a scene 800 wide and x=100 under MODE_ONE, the entity starts at -700 and slides
            // to 100; under MODE_TWO it slides from 100 to -700.
            float left = -1 * target.getScene().getWidth();
            if (mode == MODE_ONE) {
                tween = Tween.from(target, 200, duration).target(target.getX() + left);
            }else {
                tween = Tween.to(target, 200, duration).target(target.getX() + left);
            }
        }

        if (direction == DIRECTION_FOUR) {
            float right = 1 * target.getScene().getWidth();
            if (mode == MODE_ONE) {
                tween = Tween.from(target, 200, duration).target(target.getX() + right);
            }else {
                tween = Tween.to(target, 200, duration).target(target.getX() + right);
            }
        }

        if (direction == DIRECTION_ONE) {
            // Vertical cases use type 201 and the scene height, with a negative offset here and a
            // positive one for DIRECTION_THREE.
            float top = -1 * target.getScene().getHeight();
            if (mode == MODE_ONE) {
                tween = Tween.from(target, 201, duration).target(target.getY() + top);
            }else {
                tween = Tween.to(target, 201, duration).target(target.getY() + top);
            }
        }

        if (direction == DIRECTION_THREE) {
            float bottom = 1 * target.getScene().getHeight();
            if (mode == MODE_ONE) {
                tween = Tween.from(target, 201, duration).target(target.getY() + bottom);
            }else {
                tween = Tween.to(target, 201, duration).target(target.getY() + bottom);
            }
        }

        // Stays null when direction matches none of the four constants.
        return tween;
    }
}
