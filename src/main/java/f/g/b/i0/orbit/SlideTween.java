/*
 * Slides the target along one axis by distance, either in from an offset position or out to it.
 * EASE_IN uses Tween.from, so the target starts at the offset and ends where it is now. Any other
 * easeMode uses Tween.to and ends at the offset. When no distance is given, it defaults to the
 * scene's width or height, negative for left and up.
 */
package f.g.b.i0.orbit;

import aurelienribon.tweenengine.Tween;

/**
 * 
 * 滑动窗口
 * 
 * 选择方向滑动到设置距离多少，或者是
 * 默认方向。
 * 
 * 默认距离作用于定义好的方向上
 *
 */
@Deprecated
public class SlideTween extends BaseTween {

    public static final int EASE_IN = 0;
    public static final int EASE_OUT = 1;

    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_RIGHT = 3;

    private int easeMode = EASE_IN;
    private int direction = DIRECTION_LEFT;
    /**
     * Null means the scene size is used; once createTween fills it in, the value is kept for later
     * calls, so a later change in scene size is not picked up.
     */
    private Float distance;

    public SlideTween(int easeMode, int direction, Float distance) {
        this.easeMode = easeMode;
        this.direction = direction;
        this.distance = distance;
    }

    public SlideTween(int easeMode, int direction) {
        this(easeMode, direction, null);
    }

    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        Tween slideTween = null;

        if (this.direction == DIRECTION_LEFT) {
            if (distance == null) {
                distance = this.target.getScene().getWidth() * -1.0f;
            }

            if (this.easeMode == EASE_IN) {
                // Example: with x 50 and a scene width of 800, EASE_IN to the left starts at -750
                // and moves back to 50.
                slideTween = Tween.from(target, 200, duration)
                        .target(this.target.getX() + distance);
            } else {
                slideTween = Tween.to(target, 200, duration)
                        .target(this.target.getX() + distance);
            }
        } else if (this.direction == DIRECTION_RIGHT) {
            if (distance == null) {
                distance = this.target.getScene().getWidth() * 1.0f;
            }

            if (this.easeMode == EASE_IN) {
                slideTween = Tween.from(target, 200, duration)
                        .target(this.target.getX() + distance);
            } else {
                slideTween = Tween.to(target, 200, duration)
                        .target(this.target.getX() + distance);
            }
        } else if (this.direction == DIRECTION_UP) {
            if (distance == null) {
                distance = this.target.getScene().getHeight() * -1.0f;
            }

            if (this.easeMode == EASE_IN) {
                slideTween = Tween.from(target, 201, duration)
                        .target(this.target.getY() + distance);
            } else {
                slideTween = Tween.to(target, 201, duration)
                        .target(this.target.getY() + distance);
            }
        } else {
            // Reached by DIRECTION_DOWN and by any unrecognised direction.
            if (distance == null) {
                distance = this.target.getScene().getHeight() * 1.0f;
            }

            if (this.easeMode == EASE_IN) {
                slideTween = Tween.from(target, 201, duration)
                        .target(this.target.getY() + distance);
            } else {
                slideTween = Tween.to(target, 201, duration)
                        .target(this.target.getY() + distance);
            }
        }

        // The shared easing is applied to whichever tween was built, just before it starts.
        startTween(slideTween.ease(easing));
        return slideTween;
    }

}
