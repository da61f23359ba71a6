/*
 * Lets the tween engine animate a Spine Bone's local rotation, position and scale.
 * Single-attribute codes run from 1 to 5 and combined codes start at 101, which keeps every switch
 * case distinct. getValues and setValues share one slot order per code. Every setValues call ends
 * by recomputing the skeleton's world transforms, so the new local values take effect right away.
 */
package app.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

public class SpineTweenAccessor implements TweenAccessor<com.esotericsoftware.spine.Bone> {

    /**
     * 旋转.
     */
    public final static int ROTATION = 1;

    /**
     * X方向位移.
     */
    public final static int X = ROTATION + 1;

    /**
     * Y方向位移.
     */
    public final static int Y = X + 1;

    /**
     * X缩放.
     */
    public final static int SCALE_X = 4;

    /**
     * Y缩放.
     */
    public final static int SCALE_Y = 5;

    /**
     * 移动到目标位置.
     */
    public final static int POSITION = 101;

    /**
     * X和Y缩放.
     */
    public final static int SCALE = POSITION + 1;

    /**
     * 统一缩放.
     */
    public final static int SCALE_UNIFORM = SCALE + 1;

    /**
     * 旋转、位移和缩放.
     */
    public final static int BONE = SCALE_UNIFORM + 1;

    /**
     * The aliases carry the same numbers, so they run through the same cases as X, Y and POSITION.
     */
    public final static int X_ALIAS = X;

    public final static int Y_ALIAS = Y;

    public final static int POSITION_ALIAS = POSITION;

    @Override
    public int getValues(com.esotericsoftware.spine.Bone target, int tweenType, float[] returnValues) {
        int combinedAttrsCnt;
        switch (tweenType) {
            case ROTATION:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getRotation();
                break;
            case X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getX();
                break;
            case Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getY();
                break;
            case POSITION:
                combinedAttrsCnt = 2;
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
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
            // Reads the mean of both axes, so scaleX 1 and scaleY 3 start the tween at 2.
            // setValues then writes one value to both axes through setScale, so axes that differed
            // become equal on the first update.
            case SCALE_UNIFORM:
                combinedAttrsCnt = 1;
                returnValues[0] = (target.getScaleX() + target.getScaleY()) / 2f;
                break;
            // Packs five values in the order rotation, x, y, scaleX, scaleY. returnValues and the
            // engine's combined-attribute limit must therefore allow at least five entries, and
            // setValues unpacks them in the same order.
            case BONE:
                combinedAttrsCnt = 5;
                returnValues[0] = target.getRotation();
                returnValues[1] = target.getX();
                returnValues[2] = target.getY();
                returnValues[3] = target.getScaleX();
                returnValues[4] = target.getScaleY();
                break;
            default:
                combinedAttrsCnt = -1;
        }
        return combinedAttrsCnt;
    }

    @Override
    public void setValues(com.esotericsoftware.spine.Bone target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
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
            case SCALE_UNIFORM:
                target.setScale(newValues[0]);
                break;
            case BONE:
                target.setRotation(newValues[0]);
                target.setX(newValues[1]);
                target.setY(newValues[2]);
                target.setScaleX(newValues[3]);
                target.setScaleY(newValues[4]);
                break;
        }
        // Runs for every code, including unknown ones, and recomputes world transforms for the
        // whole skeleton rather than for this bone alone.
        target.getSkeleton().updateWorldTransform();
    }
}
