/*
 * Builds one tween of type 303 toward targetScale with the shared easing and starts it.
 */
package f.g.b.i0.orbit;

import aurelienribon.tweenengine.Tween;

/**
 * 缩放变化动作
 *
 */
@Deprecated
public class ScaleTween extends BaseTween {

    private float targetScale;

    public ScaleTween(float targetScale) {
        this.targetScale = targetScale;
    }

    @Override
    public aurelienribon.tweenengine.BaseTween<?> createTween() {
        // Runs for half of duration: a duration of 2 gives 1 second.
        Tween scaleTween = Tween.to(this.target, 303,
                this.duration / 2.0f).target(this.targetScale).ease(this.easing);
        this.startTween(scaleTween);

        return scaleTween;
    }

}
