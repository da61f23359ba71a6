/*
 * Builds a single two-value tween of type 202 toward destination's x and y, using the shared
 * duration and easing, and starts it through startTween.
 */
package f.g.b.i0.orbit;

import com.badlogic.gdx.math.Vector2;
import aurelienribon.tweenengine.Tween;

/**
 * 
 * 移动位置变换类型
 *
 */
@Deprecated
public class MoveToTween extends BaseTween {

    /**
     * Stored by reference and read only when createTween runs, so edits to the vector before then
     * take effect.
     */
    private Vector2 destination;

    public MoveToTween(Vector2 destination) {
        this.destination = destination;
    }

    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        Tween moveTween = Tween.to(this.target, 202, duration)
                .target(this.destination.x, this.destination.y)
                .ease(easing);
        startTween(moveTween);

        return moveTween;
    }

}
