package app.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween accessor for a Spine object; ROTATION, X and Y are 1, 2 and 3, and the compound types
 * start at 101.
 */
public class SpineTweenAccessor implements TweenAccessor<com.esotericsoftware.spine.e_2> {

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

    public final static int X_ALIAS = X;

    public final static int Y_ALIAS = Y;

    public final static int POSITION_ALIAS = POSITION;

    @Override
    public int getValues(com.esotericsoftware.spine.e_2 target, int tweenType, float[] returnValues) {
        int combinedAttrsCnt;
        switch (tweenType) {
            case ROTATION:
                combinedAttrsCnt = 1;
                returnValues[0] = target.n();
                break;
            case X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.B();
                break;
            case Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.C();
                break;
            case POSITION:
                combinedAttrsCnt = 2;
                returnValues[0] = target.B();
                returnValues[1] = target.C();
                break;
            case SCALE_X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.p();
                break;
            case SCALE_Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.q();
                break;
            case SCALE:
                combinedAttrsCnt = 2;
                returnValues[0] = target.p();
                returnValues[1] = target.q();
                break;
            case SCALE_UNIFORM:
                combinedAttrsCnt = 1;
                // The uniform value is the mean of the two scales, for example scales 1 and 3 give
                // 2.
                returnValues[0] = (target.p() + target.q()) / 2f;
                break;
            case BONE:
                // Order of the five values is rotation, x, y, scale x, scale y, and setValues
                // reads them back in that order.
                combinedAttrsCnt = 5;
                returnValues[0] = target.n();
                returnValues[1] = target.B();
                returnValues[2] = target.C();
                returnValues[3] = target.p();
                returnValues[4] = target.q();
                break;
            default:
                combinedAttrsCnt = -1;
        }
        return combinedAttrsCnt;
    }

    @Override
    public void setValues(com.esotericsoftware.spine.e_2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ROTATION:
                target.c(newValues[0]);
                break;
            case X:
                target.j(newValues[0]);
                break;
            case Y:
                target.k(newValues[0]);
                break;
            case POSITION:
                target.j(newValues[0]);
                target.k(newValues[1]);
                break;
            case SCALE_X:
                target.f(newValues[0]);
                break;
            case SCALE_Y:
                target.g(newValues[0]);
                break;
            case SCALE:
                target.f(newValues[0]);
                target.g(newValues[1]);
                break;
            case SCALE_UNIFORM:
                target.e(newValues[0]);
                break;
            case BONE:
                target.c(newValues[0]);
                target.j(newValues[1]);
                target.k(newValues[2]);
                target.f(newValues[3]);
                target.g(newValues[4]);
                break;
        }
        // Runs after every set, including unknown types, so the change is pushed out once per
        // step.
        target.r().s();
    }
}
