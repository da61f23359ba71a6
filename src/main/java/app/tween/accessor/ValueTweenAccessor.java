/*
 * Tweens the single value of a ValueTarget and ignores the tween type, so TARGET_VALUE and any
 * other code read and write the same value.
 */
package app.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;
import com.obmebex.gdx.tween.target.ValueTarget;

public class ValueTweenAccessor implements TweenAccessor<ValueTarget> {

    public static final int TARGET_VALUE = 2001;

    @Override
    public int getValues(ValueTarget obj, int tweenType, float[] returnValues) {
        returnValues[0] = obj.getValue();
        return 1;
    }

    @Override
    public void setValues(ValueTarget obj, int tweenType, float[] newValues) {
        obj.setValue(newValues[0]);
    }
}
