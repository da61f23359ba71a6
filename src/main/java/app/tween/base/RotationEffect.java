/*
 * Rotates the target with a type-100 tween to the absolute value startValue, 0 by default, over
 * duration. setEndValue adds an instant jump to endValue before that ease. Each create records the
 * rotation that reset restores.
 */
package app.tween.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.Effect;

import com.obmebex.gdx.entity.Entity;

public class RotationEffect extends Effect<RotationEffect> {
	private float startValue = 0f;
	private float endValue;

	private float savedRotation;
	
	protected RotationEffect() {
		super();
	}

	@Override
	protected BaseTween create() {
		savedRotation = target.getRotation();
		
		BaseTween tween = Tween.to(target, 100, duration).target(startValue);
		if(active){
			// Example: endValue 90 with startValue 0 jumps to 90 and then eases back to 0.
			tween =  Timeline.createSequence().push(Tween.set(target, 100).target(endValue)).push((Tween) tween);
		}
		return tween;

	}
	
	public RotationEffect setStartValue(float start) {
		this.startValue = start;
		return this;
	}
	
	public RotationEffect setEndValue(float end) {
		active = true;
		this.endValue = end;
		return this;
	}

	@Override
	protected void reset() {
		target.setRotation(savedRotation);
	}
	
	public RotationEffect(Entity target) {
		super(target);
		savedRotation = target.getRotation();
	}

}
