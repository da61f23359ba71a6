/*
 * Tweens one element of a Float array and uses the tween type as the index, so type 2 on a
 * three-element array moves element 2.
 */
package app.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

public class FloatArrayTweenAccessor implements TweenAccessor<Float[]> {

    @Override
    public int getValues(Float[] value, int tweenType, float[] returnValues) {
        // A type at or past the length reports -1, while a negative type or a null element throws.
        if (tweenType < value.length) {
            returnValues[0] = value[tweenType];
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public void setValues(Float[] value, int tweenType, float[] newValues) {
        if (tweenType < value.length) {
            value[tweenType] = newValues[0];
        }
    }
}
