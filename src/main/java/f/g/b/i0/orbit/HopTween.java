/*
 * Tweens type 201 from the target's current getY to getY - hopHeight and back, over two halves of
 * duration; the first half is eased with Quad.OUT and the second with Quad.IN. With duration 1 and
 * hopHeight 20 starting from y 100, the target reaches 80 at 0.5 s and 100 at 1 s.
 */
package f.g.b.i0.orbit;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * 
 * 向上移动,然后回到原点,一般用于角色
 *
 */
@Deprecated
public class HopTween extends BaseTween {

    private float hopHeight;

    /**
     * @param hopHeight distance to move up from current location - must be float
     * 
     */
    public HopTween(float hopHeight) {
        this.hopHeight = hopHeight;
    }

    /**
     * 目标设置原点,向上跳起
     */
    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        // The start y is captured once, so the return leg ends exactly where the hop began.
        float sourceY = this.target.getY();
        Timeline timeline = Timeline.createSequence().push(Tween
                .to(target, 201, duration / 2.0f)
                .target(sourceY - hopHeight)
                .ease(aurelienribon.tweenengine.equations.Quad.OUT))
                .push(Tween.to(target, 201, duration / 2.0f)
                        .target(sourceY)
                        .ease(aurelienribon.tweenengine.equations.Quad.IN));

        startTween(timeline);

        return timeline;
    }

}
