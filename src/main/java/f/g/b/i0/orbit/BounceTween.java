package f.g.b.i0.orbit;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * 
 * 从当前位置上下跳动
 *
 */
@Deprecated
public class BounceTween extends BaseTween {

    private float offset;
    private float step;
    private float size;

    /**
     * 
     * @param offset distance in pixels (a position offset) to move up from current location - must be float
     * @param step distance in pixels (a position offset) of bounce - must be float
     * @param size
     * 
     */
    public BounceTween(float offset, float step, float size) {
        this.offset = offset;
        this.step = step;
        this.size = size;
    }

    /**
     * 目标设置原点位置,跳起
     */
    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        // Three stages: rise by offset over duration minus 2*size, drop by step over size, then
        // return over size. For example, duration 1 with size 0.2 gives 0.6 + 0.2 + 0.2.
        Timeline timeline = Timeline.createSequence().push(Tween
                .to(target, 201, duration - this.size * 2.0f).target(this.target.getY() + this.offset)
                .ease(aurelienribon.tweenengine.equations.Quad.IN))
                .push(Tween.to(target, 201, this.size)
                        .target(this.target.getY() + this.offset - this.step)
                        .ease(aurelienribon.tweenengine.equations.Quad.IN))
                .push(Tween.to(target, 201, this.size)
                        .target(this.target.getY() + this.offset)
                        .ease(aurelienribon.tweenengine.equations.Quad.IN));

        startTween(timeline);

        return timeline;
    }

}
