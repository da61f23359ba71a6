/*
 * Lets the tween engine animate an Entity by mapping integer tween-type codes to reads and writes
 * of its properties. The engine calls getValues when a tween is initialized to capture the start
 * values. It then calls setValues on each update with interpolated values in the same slot order,
 * so both switches must keep the same slot layout for each code. Codes are grouped by hundreds:
 * rotation 100, translation and origin in the 200s, scale and depth in the 300s, alpha 400, size
 * in the 500s, and ordering and visibility in the 600s. This keeps every switch case distinct.
 * Method a reports whether two codes fall in overlapping attribute groups.
 */
package app.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;
import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;

public class EntityTweenAccessor implements TweenAccessor<Entity> {

    /**
     * 旋转.
     */
    public final static int ROTATION = 100;

    /**
     * X方向位移.
     */
    public final static int X = 200;

    /**
     * Y方向位移.
     */
    public final static int Y = X + 1;

    /**
     * 移动到目标位置.
     */
    public final static int POSITION = Y + 1;

    /**
     * X方向原点.
     */
    public final static int ORIGIN_X = POSITION + 1;

    /**
     * Y方向原点.
     */
    public final static int ORIGIN_Y = ORIGIN_X + 1;

    /**
     * 原点.
     */
    public final static int ORIGIN = ORIGIN_Y + 1;

    /**
     * 按X轴缩放到目标值.
     */
    public final static int SCALE_X = 300;

    /**
     * 按Y轴缩放到目标值.
     */
    public final static int SCALE_Y = SCALE_X + 1;

    /**
     * 缩放到目标值.
     */
    public final static int SCALE = SCALE_Y + 1;

    /**
     * 深度.
     */
    public final static int DEPTH = SCALE + 1;

    /**
     * 透明度.
     */
    public final static int ALPHA = 400;

    /**
     * 宽度.
     */
    public final static int WIDTH = 500;

    /**
     * 高度.
     */
    public final static int HEIGHT = WIDTH + 1;

    /**
     * 层级.
     */
    public final static int Z_ORDER = 600;

    /**
     * 层.
     */
    public final static int LAYER = Z_ORDER + 1;

    /**
     * 帧索引.
     */
    public final static int FRAME = 603;

    /**
     * Each alias constant reuses its base value, so a tween built with X_ALIAS runs through the X
     * case and cannot be told apart from it.
     */
    public final static int X_ALIAS = X;

    public final static int Y_ALIAS = Y;

    public static final int POSITION_ALIAS = POSITION;

    public static final int ORIGIN_X_ALIAS = ORIGIN_X;

    public static final int ORIGIN_Y_ALIAS = ORIGIN_Y;

    public static final int ORIGIN_ALIAS = ORIGIN;

    /**
     * Fills returnValues and returns how many slots were written: 2 for POSITION, SCALE and ORIGIN
     * (x first, then y), 1 for other known codes, and -1 with nothing written when no case
     * matches. returnValues must hold at least two entries for the paired codes.
     */
    @Override
    public int getValues(Entity target, int tweenType, float[] returnValues) {
        int combinedAttrsCnt;
        switch (tweenType) {
            case Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getY();
                break;
            case X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getX();
                break;
            case POSITION:
                combinedAttrsCnt = 2;
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                break;
            case ROTATION:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getRotation();
                break;
            case ALPHA:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getAlpha();
                break;
            case SCALE_X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getScaleX();
                break;
            case SCALE_Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getScaleY();
                break;
            case SCALE:
                combinedAttrsCnt = 2;
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                break;
            case DEPTH:
                combinedAttrsCnt = 1;
                // DEPTH reads the single value from getScale rather than the per-axis scales.
                returnValues[0] = target.getScale();
                break;
            case WIDTH:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getWidth();
                break;
            case HEIGHT:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getHeight();
                break;
            case Z_ORDER:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getZOrder();
                break;
            case LAYER:
                combinedAttrsCnt = 1;
                // Visibility is exposed as a number, 1 for visible and 0 for hidden, so it can be
                // set through the engine like the other values.
                returnValues[0] = target.isVisible() ? 1 : 0;
                break;
            case FRAME:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getZOrder();
                break;
            case ORIGIN_X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getOriginX();
                break;
            case ORIGIN_Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getOriginY();
                break;
            case ORIGIN:
                combinedAttrsCnt = 2;
                returnValues[0] = target.getOriginX();
                returnValues[1] = target.getOriginY();
                break;
            default:
                combinedAttrsCnt = -1;
        }
        return combinedAttrsCnt;
    }

    /**
     * Applies values in the slot order getValues reports. An unknown code changes no property, but
     * it still reaches the container refresh below.
     */
    @Override
    public void setValues(Entity target, int tweenType, float[] newValues) {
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
                target.setAlpha(newValues[0]);
                break;
            case SCALE_X:
                target.setScaleX(newValues[0]);
                break;
            case SCALE_Y:
                target.setScaleY(newValues[0]);
                break;
            case SCALE:
                target.setScaleX(newValues[0]);
                target.setScaleY(newValues[1]);
                break;
            case DEPTH:
                target.setScale(newValues[0]);
                break;
            case WIDTH:
                target.setWidth(newValues[0]);
                break;
            case HEIGHT:
                target.setHeight(newValues[0]);
                break;
            case FRAME:
                target.setZOrder((int)newValues[0]);
                break;
            case Z_ORDER:
                // The cast truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
                target.setZOrder((int)newValues[0]);
                break;
            case LAYER:
                // Truncation happens before the comparison, so any value strictly between -1 and 1
                // hides the entity. For example, tweening from 0 to 1 passes 0.7, which truncates
                // to 0, and the entity stays hidden until the final value of exactly 1.
                target.setVisible((int)newValues[0] != 0);
                break;
            case ORIGIN_X:
                target.setOriginX(newValues[0]);
                break;
            case ORIGIN_Y:
                target.setOriginY(newValues[0]);
                break;
            case ORIGIN:
                target.setOriginX(newValues[0]);
                target.setOriginY(newValues[1]);
                break;
        }

        // containers refresh their children after a value change
        if (target instanceof ContainerEntity) {
            // This runs for every code, including codes the switch ignores, and passes a zero time
            // step.
            target.update(0.0F);
        }
    }

    /**
     * Returns true when tweenType2 is in the group listed for tweenType1. X and ORIGIN_X match X,
     * POSITION, ORIGIN_X and ORIGIN. Y and ORIGIN_Y match Y, POSITION, ORIGIN_Y and ORIGIN.
     * POSITION and ORIGIN match all six position and origin codes. SCALE_X and SCALE_Y each match
     * themselves, SCALE and DEPTH. SCALE and DEPTH match all four scale codes. Any other code
     * matches only itself. For example, a(SCALE_X, DEPTH) is true and a(SCALE_X, SCALE_Y) is
     * false, and swapping the arguments gives the same answer.
     */
    public boolean a(int tweenType1, int tweenType2) {
        boolean rtn;
        switch (tweenType1) {
            case X:
            case ORIGIN_X:
                rtn = tweenType2 == X
                        || tweenType2 == POSITION
                        || tweenType2 == ORIGIN_X
                        || tweenType2 == ORIGIN;
                break;
            case Y:
            case ORIGIN_Y:
                rtn = tweenType2 == Y
                        || tweenType2 == POSITION
                        || tweenType2 == ORIGIN_Y
                        || tweenType2 == ORIGIN;
                break;
            case POSITION:
            case ORIGIN:
                rtn = tweenType2 == X
                        || tweenType2 == Y
                        || tweenType2 == POSITION
                        || tweenType2 == ORIGIN_X
                        || tweenType2 == ORIGIN_Y
                        || tweenType2 == ORIGIN;
                break;
            case SCALE_X:
                rtn = tweenType2 == SCALE_X
                        || tweenType2 == SCALE
                        || tweenType2 == DEPTH;
                break;
            case SCALE_Y:
                rtn = tweenType2 == SCALE_Y
                        || tweenType2 == SCALE
                        || tweenType2 == DEPTH;
                break;
            case SCALE:
            case DEPTH:
                rtn = tweenType2 == SCALE_X
                        || tweenType2 == SCALE_Y
                        || tweenType2 == SCALE
                        || tweenType2 == DEPTH;
                break;
            default:
                rtn = tweenType1 == tweenType2;
                break;
        }
        return rtn;
    }
}
