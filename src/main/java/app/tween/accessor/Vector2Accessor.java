package app.tween.accessor;

import com.badlogic.gdx.math.Vector2;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * 向量2变换类
 */
public class Vector2Accessor implements TweenAccessor<Vector2> {
    
    public static final int X = 1;
    public static final int Y = 2;
    public static final int POSITION = 3;
    public static final int LENGTH = 4;
    /**
     * Ids 5 and 6 are unused here; ANGLE must keep its number 7.
     */
    public static final int ANGLE = 7;

    /**
     * 
     * @param target 目标向量2
     * @param tweenType 变换类型
     * @param returnValues 返回值-当前要设置变换类型的具体值
     * @return 需要获取的值的数量，无则-1
     */
    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        // BaseTween 需要获取值
        switch (tweenType) {
            case X:
                returnValues[0] = target.x;
                return 1;
            case Y:
                returnValues[0] = target.y;
                return 1;
            case POSITION:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                return 2;
            case LENGTH:
                returnValues[0] = target.len();
                return 1;
            case ANGLE:
                returnValues[0] = target.angle();
                return 1;
            default:
                return -1;
        }
    }

    /**
     * 
     * @param target 目标向量2
     * @param tweenType 变换类型
     * @param newValues 新传入的值
     */
    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        // BaseTween 需要设置值
        switch (tweenType) {
            case X:
                target.x = newValues[0];
                break;
            case Y:
                target.y = newValues[0];
                break;
            case POSITION:
                target.x = newValues[0];
                target.y = newValues[1];
                break;
            case ANGLE:
                target.setAngle(newValues[0]);
                break;
            case LENGTH:
                // LENGTH rescales the vector along its current angle, in radians as Math.cos and
                // Math.sin take them, so the direction is kept.
                float angle = target.angleRad();
                target.x = newValues[0] * (float) Math.cos((double) angle);
                target.y = newValues[0] * (float) Math.sin((double) angle);
                break;
        }
    }

}
