/*
 * Adds a FRAME tween type for SpineAnimationEntity targets on top of EntityTweenAccessor, which
 * receives every other type unchanged. For an entity of another class, FRAME reads no values and
 * writes nothing.
 */
package app.tween.accessor;

import com.esotericsoftware.spine.AnimationState;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;

/**
 * SpineAnimationEntity变换类
 */
public class SpineAnimationAccessor extends EntityTweenAccessor {

    public static final int FRAME = 1;

    /**
     * 
     * @param target 目标实体，SpineAnimationEntity中有效
     * @param tweenType 变换类型
     * @param returnValues 返回值-当前要设置变换类型的具体值
     * @return 需要获取的值的数量，无则-1
     */
    @Override
    public int getValues(Entity target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case FRAME:
                if (target instanceof SpineAnimationEntity) {
                    SpineAnimationEntity sae = (SpineAnimationEntity) target;
                    // The value comes straight from the entity's getCurrentFrame.
                    returnValues[0] = sae.getCurrentFrame();
                    return 1;
                }
                // Returns 0 here rather than the -1 used for unknown types.
                return 0;
            default: {
                return super.getValues(target, tweenType, returnValues);
            }
        }
    }

    /**
     * 
     * @param target 目标实体
     * @param tweenType 变换类型
     * @param newValues 新传入的值，SpineAnimationEntity中有效
     */
    @Override
    public void setValues(Entity target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case FRAME:
                if (target instanceof SpineAnimationEntity) {
                    SpineAnimationEntity sae = (SpineAnimationEntity) target;
                    // The FRAME value is a 30 fps frame on track 0, as getCurrentFrame reads it.
                    AnimationState.TrackEntry trackEntry = sae.getTrackEntry(0);
                    // With no track entry on track 0, the call leaves the entity untouched.
                    if (trackEntry != null) {
                        // Unlike SpineAccessor, the frame is not truncated: 45.5 becomes about
                        // 1.5167 s.
                        trackEntry.setTrackTime(newValues[0] / 30.0F);
                        // The new track time is followed by applyTo on the entity's animation
                        // drawable, using the entity's own state.
                        sae.getAnimationDrawable().applyTo(sae.getState());
                    }
                }
                break;
            default: {
                super.setValues(target, tweenType, newValues);
                break;
            }
        }
    }

}
