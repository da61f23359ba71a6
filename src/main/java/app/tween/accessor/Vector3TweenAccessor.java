/*
 * Lets the Universal Tween Engine animate a Vector3's x, y, or both. getValues reports how many
 * values it filled, and setValues writes the tweened values back. z is never read or written.
 */
package app.tween.accessor;

import com.badlogic.gdx.math.Vector3;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tweens a Vector3 in the plane, with the same ids as Vector2Accessor; z is left as it is.
 */
public class Vector3TweenAccessor implements TweenAccessor<Vector3> {

    /**
     * X, Y and POSITION are the tween type ids passed to Tween calls for this target.
     */
    public static final int X = 1;
    public static final int Y = 2;
    public static final int POSITION = 3;

    @Override
    public int getValues(Vector3 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case X:
                returnValues[0] = target.x;
                // The returned count tells the engine how many slots of returnValues to
                // interpolate.
                return 1;
            case Y:
                returnValues[0] = target.y;
                return 1;
            case POSITION:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                return 2;
            default:
                // Unknown ids return -1 and fill nothing.
                return -1;
        }
    }

    @Override
    public void setValues(Vector3 target, int tweenType, float[] newValues) {
        // An unknown id falls through every case and leaves the vector unchanged.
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
        }
    }
}
