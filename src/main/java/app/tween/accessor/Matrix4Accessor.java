/*
 * Tweens a 2D view of a libGDX Matrix4: its x/y translation, x/y scale and rotation about the z
 * axis, plus static helpers that the accessor methods reuse. getValues reads through the matrix's
 * getTranslation and getScale and the local getRotation. setValues writes through setTranslation,
 * setScaleXY and setRotation. The helpers share static scratch objects, so the vectors returned by
 * getPosition and getScale are one shared instance, overwritten by the next such call.
 */
package app.tween.accessor;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * 4x4矩阵变换类
 */
public class Matrix4Accessor implements TweenAccessor<Matrix4> {

    // Temp
    private static Vector2 tempVector2 = new Vector2();
    /**
     * Scratch storage shared by every static helper and both accessor methods; the z of
     * tempVector3 is filled but dropped from 2D results.
     */
    private static Vector3 tempVector3 = new Vector3();
    private static Quaternion tempQuaternion = new Quaternion();

    // 2D
    public static final int POSITION = 1;
    public static final int SCALE = 2;
    public static final int ROTATION = 3;

    // 基本移动
    /**
     * 平移
     */
    public static void translate(Matrix4 target, float x, float y) {
        // The matrix is post-multiplied by the translation, so existing rotation and scale affect
        // the move; z stays 0.
        target.translate(x, y, 0);
    }

    /**
     * 设置位置
     */
    public static void setTranslation(Matrix4 target, float x, float y) {
        target.setTranslation(x, y, 0);
    }

    /**
     * 仅2D 获取位置
     */
    public static Vector2 getPosition(Matrix4 target) {
        // Returns the shared tempVector2, so copy it if it must outlive the next getPosition or
        // getScale call.
        target.getTranslation(tempVector3);
        tempVector2.x = tempVector3.x;
        tempVector2.y = tempVector3.y;
        return tempVector2;
    }

    /**
     * 
     * @param target 目标矩阵
     * @param tweenType 变换类型
     * @param returnValues 返回值-当前要设置变换类型的具体值
     * @return 需要获取的值的数量，无则-1
     */
    @Override
    public int getValues(Matrix4 target, int tweenType, float[] returnValues) {
        // BaseTween 需要获取值
        Vector3 temp;

        switch (tweenType) {
            case POSITION: {
                temp = target.getTranslation(tempVector3);
                returnValues[0] = temp.x;
                returnValues[1] = temp.y;
                // Two slots, x then y; the z of the translation is not tweened.
                return 2;
            }
            case SCALE: {
                temp = target.getScale(tempVector3);
                returnValues[0] = temp.x;
                returnValues[1] = temp.y;
                return 2;
            }
            case ROTATION: {
                // One slot in degrees, folded by getRotation into the range (-180, 180].
                returnValues[0] = getRotation(target);
                return 1;
            }
            default:
                return -1;
        }
    }

    /**
     * 
     * @param target 目标矩阵
     * @param tweenType 变换类型
     * @param newValues 新传入的值
     */
    @Override
    public void setValues(Matrix4 target, int tweenType, float[] newValues) {
        // BaseTween 需要设置值
        switch (tweenType) {
            case POSITION: {
                setTranslation(target, newValues[0], newValues[1]);
                break;
            }
            case SCALE: {
                // Scale writes go through setScaleXY, which touches only the diagonal cells M00
                // and M11.
                setScaleXY(target, newValues[0], newValues[1]);
                break;
            }
            case ROTATION: {
                setRotation(target, newValues[0]);
                break;
            }
        }
    }

    /**
     * 设置位置
     */
    public static void setPosition(Matrix4 target, float x, float y) {
        target.setTranslation(x, y, 0);
    }

    /**
     * 仅2D 获取缩放
     */
    public static Vector2 getScale(Matrix4 target) {
        target.getScale(tempVector3);
        tempVector2.x = tempVector3.x;
        tempVector2.y = tempVector3.y;
        return tempVector2;
    }

    /**
     * 仅2D 设置缩放
     */
    public static void setScaleXY(Matrix4 target, float x, float y) {
        // Writes the two diagonal cells directly and leaves every other cell, including the
        // translation, as it is.
        float[] matrix = target.val;
        matrix[Matrix4.M00] = x;
        matrix[Matrix4.M11] = y;
    }

    /**
     * 仅2D 设置旋转
     */
    public static void setRotation(Matrix4 target, float angle) {
        // 绕z轴旋转, keeping the translation and the scale (the column lengths, read from the transpose)
        Vector3 scale = new Matrix4(target).tra().getScale(new Vector3());
        // target.set rebuilds the whole matrix from the translation, a fresh z-axis quaternion and
        // the saved scale, so any previous rotation is replaced rather than added to.
        target.set(target.getTranslation(tempVector3), tempQuaternion.setFromAxis(0, 0, 1, angle), scale);
    }

    /**
     * 仅2D 获取旋转
     */
    public static float getRotation(Matrix4 target) {
        // 绕z轴旋转
        float v = target.getRotation(tempQuaternion, true).getAngleAround(0, 0, 1);
        // Angles above 180 fold into the negative range: 270 becomes -90, while 180 stays 180.
        return v > 180 ? v - 360 : v;
    }

}
