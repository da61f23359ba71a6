/*
 * Builds a type-400 tween on the target that eases to startValue over duration. Once setEndValue
 * has been called, a sequence first jumps the value to endValue and then runs that ease.
 */
package app.tween.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.Effect;

import com.obmebex.gdx.entity.Entity;

public class FadeEffect extends Effect<FadeEffect> {
	private float startValue = 1f;
	private float endValue;

	private float savedValue;

	protected FadeEffect() {
		super();
	}

	@Override
	protected BaseTween create() {
		// Re-read on every create, so reset restores the alpha from just before the latest build,
		// not from construction.
		savedValue = target.getAlpha();

		BaseTween tween = Tween.to(target, 400, duration).target(startValue);
		if (active) {
			tween = Timeline.createSequence().push(Tween.set(target, 400).target(endValue)).push((Tween) tween);
		}
		return tween;
	}

	public FadeEffect setStartValue(float start) {
		this.startValue = start;
		return this;
	}

	public FadeEffect setEndValue(float end) {
		active = true;
		this.endValue = end;
		return this;
	}

	@Override
	protected void reset() {
		target.setAlpha(savedValue);
	}

	public FadeEffect(Entity target) {
		super(target);
		savedValue = target.getAlpha();
	}

}
