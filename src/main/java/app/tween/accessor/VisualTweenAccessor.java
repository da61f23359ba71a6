/*
 * Lets the tween engine animate a PhysicsBody. Position is read and written on the body itself,
 * while alpha and scale go to the entity returned by getEntity. Single-attribute codes are 1 to 3,
 * 21, 31 and 32, and the combined codes are 101 and 102. The alias constants reuse those numbers.
 * The combined codes keep x before y in both methods, and unknown codes report -1 and are ignored
 * by setValues.
 */
package app.tween.accessor;

import app.physics.PhysicsBody;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * 视图渐变.
 */
public class VisualTweenAccessor implements TweenAccessor<PhysicsBody> {

    public final static int POS_X = 1;

    public final static int POS_Y = POS_X + 1;

    public final static int ALPHA = POS_Y + 1;

    public final static int VISIBLE = 21;

    public final static int SCALE_X = 31;

    public final static int SCALE_Y = 32;

    public final static int POSITION = 101;

    public final static int SCALE = 102;

    public final static int X_ALIAS = POS_X;

    public final static int Y_ALIAS = POS_Y;

    public static final int POSITION_ALIAS = POSITION;

    public static final int SCALE_X_ALIAS = SCALE_X;

    public static final int SCALE_Y_ALIAS = SCALE_Y;

    public static final int SCALE_ALIAS = SCALE;

    /**
     * Returns the number of slots written: 2 for POSITION and SCALE, and 1 for the other known
     * codes.
     */
    @Override
    public int getValues(PhysicsBody target, int tweenType, float[] returnValues) {
        int combinedAttrsCnt;
        switch (tweenType) {
            case ALPHA:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getEntity().getAlpha();
                break;
            case VISIBLE:
                combinedAttrsCnt = 1;
                // VISIBLE is reported as 1 when the body is awake and 0 otherwise.
                returnValues[0] = target.isAwake() ? 1 : 0;
                break;
            case POS_X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getPositionX();
                break;
            case POS_Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getPositionY();
                break;
            case POSITION:
                combinedAttrsCnt = 2;
                returnValues[0] = target.getPositionX();
                returnValues[1] = target.getPositionY();
                break;
            // Scale types read the scale of the body's entity, as ALPHA reads its alpha.
            case SCALE_X:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getEntity().getScaleX();
                break;
            case SCALE_Y:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getEntity().getScaleY();
                break;
            case SCALE:
                combinedAttrsCnt = 2;
                returnValues[0] = target.getEntity().getScaleX();
                returnValues[1] = target.getEntity().getScaleY();
                break;
            default:
                combinedAttrsCnt = -1;
        }
        return combinedAttrsCnt;
    }

    @Override
    public void setValues(PhysicsBody target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ALPHA:
                target.getEntity().setAlpha(newValues[0]);
                break;
            case VISIBLE:
                // Any value above zero activates the body, so a tween from 0 to 1 turns it on at
                // its first positive step, while 0 or a negative value deactivates it.
                target.setActive(newValues[0] > 0);
                break;
            case POS_X:
                target.setX(newValues[0]);
                break;
            case POS_Y:
                target.setY(newValues[0]);
                break;
            case POSITION:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case SCALE_X:
                target.getEntity().setScaleX(newValues[0]);
                break;
            case SCALE_Y:
                target.getEntity().setScaleY(newValues[0]);
                break;
            case SCALE:
                // Both axes are written in a single setScale call on the entity.
                target.getEntity().setScale(newValues[0], newValues[1]);
                break;
        }
    }
}
