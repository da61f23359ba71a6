/*
 * Lets the tween engine read and write a Sprite's x, y, position pair, rotation, color alpha,
 * width and height, keyed by the int constants below. getValues copies the current values into the
 * engine's array and returns how many slots it filled. setValues writes the interpolated values
 * back on each step. Width and height changes are centered, so the sprite grows or shrinks around
 * its middle rather than from its lower-left corner.
 */
package app.tween.accessor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * 变换类：位置、旋转、透明度与尺寸
 */
public class ActorAccessor implements TweenAccessor<Sprite> {
    
    public static final int X = 1;
    public static final int Y = 2;
    public static final int POSITION = 3;
    public static final int ROTATION = 4;
    public static final int ALPHA = 5;

    public static final int WIDTH = 9;
    public static final int HEIGHT = 10;

    /**
     * 
     * @param target 目标对象
     * @param tweenType 变换类型
     * @param returnValues 返回值-当前要设置变换类型的具体值
     * @return 需要获取的值的数量，无则-1
     */
    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        // BaseTween 需要获取值
        switch (tweenType) {
            case X:
                returnValues[0] = target.getX();
                return 1;
            case Y:
                returnValues[0] = target.getY();
                return 1;
            case POSITION:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                // POSITION fills two slots, so the engine's array must hold at least two floats;
                // every other known type fills one.
                return 2;
            case ROTATION:
                returnValues[0] = target.getRotation();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case WIDTH:
                returnValues[0] = target.getWidth();
                return 1;
            case HEIGHT:
                returnValues[0] = target.getHeight();
                return 1;
            default:
                // Unknown types report -1, and setValues ignores them without error.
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
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        // BaseTween 需要设置值
        switch (tweenType) {
            case X:
                target.setX(newValues[0]);
                break;
            case Y:
                target.setY(newValues[0]);
                break;
            case POSITION:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
            case ALPHA:
                // Only alpha changes; r, g and b are read back from the current color and kept.
                target.setColor(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]);
                break;
            // 基于中心拉伸
            case WIDTH: {
                // Worked example: a width going from 100 to 120 gives dx 20, so x moves left by 10
                // and each edge moves out by 10.
                float dx = newValues[0] - target.getWidth();
                target.setBounds(target.getX() - dx / 2, target.getY(), newValues[0], target.getHeight());
                break;
            }
            case HEIGHT: {
                // The same rule applies vertically: the height grows by dy and y drops by dy/2.
                float dy = newValues[0] - target.getHeight();
                target.setBounds(target.getX(), target.getY() - dy / 2, target.getWidth(), newValues[0]);
                break;
            }
        }
    }

}
