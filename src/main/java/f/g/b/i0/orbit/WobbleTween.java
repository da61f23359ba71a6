/*
 * Rocks the target's rotation to +t, then to -t, then back, over a quarter, a half and a quarter
 * of duration, using tween type 100 and getRotation.
 */
package f.g.b.i0.orbit;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * 
 * 在z轴上摇晃，开始、结束都在原来旋转角度上调整一定值到最大
 *
 */
@Deprecated
public class WobbleTween extends BaseTween {

    public static final int DIRECTION_POSITIVE = 1;
    public static final int DIRECTION_NEGATIVE = -1;

    private int direction = DIRECTION_POSITIVE;
    private float angle;
    
    public WobbleTween(int direction, float angle) {
        this.direction = direction;
        this.angle = angle;
    }

    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        Timeline timeline = Timeline.createSequence();

        // A non-negative repeatCount becomes that many extra wobbles of shrinking size: an angle
        // of 30 with repeatCount 2 gives angleSum 10 and swings of 30, 20 and 10, each lasting one
        // duration.
        if (this.repeatCount >= 0) {
            float angleSum = this.angle / (this.repeatCount + 1);
            for (int i = 0; i < this.repeatCount + 1; ++i) {
                float t = (this.angle - i * angleSum) * direction;
                // Targets use the getRotation read while building, so every leg is relative to the
                // rotation before the wobble starts.
                timeline
                        .push(Tween.to(target, 100, duration / 4.0f)
                                .target(target.getRotation() + t).ease(easing))
                        .push(Tween.to(target, 100, duration / 2.0f)
                                .target(target.getRotation() + t * -1.0f).ease(easing))
                        .push(Tween.to(target, 100, duration / 4.0f)
                                .target(target.getRotation()).ease(easing));
            }
            // Reset so that startTween does not repeat the whole sequence again on top of the
            // built wobbles.
            setRepeatCount(0);
        } else {
            // A negative repeatCount gives one full-size wobble, and the negative count is passed
            // on to repeat.
            float t = this.angle * direction;
            timeline
                    .push(Tween.to(target, 100, duration / 4.0f)
                            .target(target.getRotation() + t).ease(easing))
                    .push(Tween.to(target, 100, duration / 2.0f)
                            .target(target.getRotation() + t * -1.0f).ease(easing))
                    .push(Tween.to(target, 100, duration / 4.0f)
                            .target(target.getRotation()).ease(easing));
        }

        startTween(timeline);
        return timeline;
    }

}
