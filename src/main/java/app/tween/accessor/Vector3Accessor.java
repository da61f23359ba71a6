/*
 * Tweens an OrthographicCamera's x and y position and its zoom, which is exposed under the ALPHA
 * type. The z of the position is never read or written.
 */
package app.tween.accessor;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * 变换类，操作目标的位置向量
 */
public class Vector3Accessor implements TweenAccessor<OrthographicCamera> {
    
    public static final int X = 1;
    public static final int Y = 2;
    public static final int POSITION = 3;
    /**
     * ALPHA reads and writes target.zoom, not any color value.
     */
    public static final int ALPHA = 4;

    /**
     * 
     * @param target 目标对象
     * @param tweenType 变换类型
     * @param returnValues 返回值-当前要设置变换类型的具体值
     * @return 需要获取的值的数量，无则-1
     */
    @Override
    public int getValues(OrthographicCamera target, int tweenType, float[] returnValues) {
        // BaseTween 需要获取值
        switch (tweenType) {
            case X:
                // Values are read directly from the camera's position vector.
                returnValues[0] = target.position.x;
                return 1;
            case Y:
                returnValues[0] = target.position.y;
                return 1;
            case POSITION:
                returnValues[0] = target.position.x;
                returnValues[1] = target.position.y;
                // Two slots, x then y.
                return 2;
            case ALPHA:
                returnValues[0] = target.zoom;
                return 1;
            default:
                return -1;
        }
    }

    /**
     * 
     * @param target 目标对象
     * @param tweenType 变换类型
     * @param newValues 新传入的值
     */
    @Override
    public void setValues(OrthographicCamera target, int tweenType, float[] newValues) {
        // BaseTween 需要设置值
        switch (tweenType) {
            case X:
                target.position.x = newValues[0];
                break;
            case Y:
                target.position.y = newValues[0];
                break;
            case POSITION:
                // Writes into the camera's own position vector, but the camera's matrices are not
                // recomputed here, so the camera needs update() before the new position takes
                // effect.
                Vector3 position = target.position;
                position.x = newValues[0];
                position.y = newValues[1];
                break;
            case ALPHA:
                // A zoom of 1 is the default scale; values below 1 zoom in and values above 1 zoom
                // out.
                target.zoom = newValues[0];
                break;
        }
    }

}
