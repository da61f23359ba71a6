/*
 * Fades the target's alpha with tween type 400 in one of two ways, chosen by the constructor used:
 * an explicit from-to pair, or a single value combined with a direction. The start alpha is set on
 * the target before the tween is built.
 */
package f.g.b.i0.orbit;

import aurelienribon.tweenengine.Tween;

/**
 * 移动模式切换-前进或者后退
 * 
 * 一个属性嵌入两个值，根据执行情况从起点变化到
 * 目标值-前进；还是从目标值到起点-进行后退。
 * 
 *
 */
@Deprecated
public class ShiftTween extends BaseTween {

    public static final int MODE_FORWARD = 0;
    public static final int MODE_BACKWARD = 1;

    /**
     * Both are non-null only after the two-float constructor, whose path createTween takes first.
     */
    private Float fromValue = null;
    private Float toValue = null;

    private Float value = null;
    private int mode;

    public ShiftTween(float fromValue, float toValue) {
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    public ShiftTween(float value, int mode) {
        this.value = Float.valueOf(value);
        this.mode = mode;
    }

    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        
        Tween tween = null;

        if (fromValue != null && toValue != null) {
            target.setAlpha(fromValue.floatValue());
            tween = Tween.to(target, 400, duration).target(toValue.floatValue())
                    .ease(easing);
            startTween(tween);

            return tween;
        }

        float alpha = target.getAlpha();

        // FORWARD with a current alpha of 1 and a value of 0 sets the alpha to 0 and then tweens
        // it back to 1.
        if (mode == ShiftTween.MODE_FORWARD) {
            target.setAlpha(value.floatValue());
            tween = Tween.to(target, 400, duration).target(alpha).ease(easing);
            startTween(tween);

            return tween;
        } else {
            // BACKWARD keeps the current alpha and tweens it to value; this setAlpha call writes
            // back the same number.
            target.setAlpha(alpha);
            tween = Tween.to(target, 400, duration).target(value.floatValue())
                    .ease(easing);
            startTween(tween);
        }

        return tween;
    }

}
