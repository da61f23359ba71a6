/*
 * Tweens a Spine AnimationState in three ways: the playback position on track 0 counted in frames
 * at 30 per second, that track entry's time scale, and an on/off playing flag mapped to the
 * state's own time scale. Track 0 must have a current entry for the frame and speed types.
 */
package app.tween.accessor;

import com.esotericsoftware.spine.AnimationState;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * Spine变换类
 */
public class SpineAccessor implements TweenAccessor<AnimationState> {

    public static final int ANIMATION_FRAME = 1;
    public static final int ANIMATION_SPEED = 2;

    public static final int ANIMATION_PLAYING = 21;

    /**
     * 
     * @param target 目标Spine
     * @param tweenType 变换类型
     * @param returnValues 返回值-当前要设置变换类型的具体值
     * @return 需要获取的值的数量，无则-1
     */
    @Override
    public int getValues(AnimationState target, int tweenType, float[] returnValues) {
        // BaseTween 需要获取值
        switch (tweenType) {
            case ANIMATION_FRAME:
                // Track time in seconds is multiplied by 30, so 1.5 s reads as frame 45.
                returnValues[0] = target.getCurrent(0).getTrackTime() * 30;
                return 1;
            case ANIMATION_SPEED:
                returnValues[0] = target.getCurrent(0).getTimeScale();
                return 1;
            case ANIMATION_PLAYING:
                returnValues[0] = target.getTimeScale() > 0 ? 1.0f : 0.0f;
                return 1;
            default:
                return -1;
        }
    }

    /**
     * 
     * @param target 目标Spine
     * @param tweenType 变换类型
     * @param newValues 新传入的值
     */
    @Override
    public void setValues(AnimationState target, int tweenType, float[] newValues) {
        // BaseTween 需要设置值
        switch (tweenType) {
            case ANIMATION_FRAME:
                // The cast binds to newValues[0] before the division, so the frame is truncated
                // first: 45.7 becomes 45, which is set as 1.5 s.
                target.getCurrent(0).setTrackTime((int) newValues[0] / 30f);
                break;
            case ANIMATION_SPEED:
                target.getCurrent(0).setTimeScale(newValues[0]);
                break;
            case ANIMATION_PLAYING:
                // Any value above 0 sets the whole state's time scale to 1, otherwise to 0, so
                // in-between tweened values snap to one of the two.
                target.setTimeScale(newValues[0] > 0 ? 1 : 0);
                break;
        }
    }

}
