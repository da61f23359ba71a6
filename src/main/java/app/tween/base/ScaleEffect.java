/*
 * Scales the target with a type-302 tween to (startScaleX, startScaleY), both 1 by default, over
 * duration. After setEndScale, a sequence jumps to the end scale first and then eases. The uniform
 * setters pass one value as both X and Y to setStartScale or setEndScale, and reset restores the
 * scale recorded by create.
 */
package app.tween.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.Effect;

import com.obmebex.gdx.entity.Entity;

public class ScaleEffect extends Effect<ScaleEffect> {
	
	private float startScaleX = 1;
	private float startScaleY = 1;
	private float endScaleX;
	private float endScaleY;
	
	private float savedScaleX;
	private float savedScaleY;
	
	protected ScaleEffect() {
		super();
	}
	
	public ScaleEffect setEndScale(float endScaleX, float endScaleY) {
		active = true;
		this.endScaleX = endScaleX;
		this.endScaleY = endScaleY;
		return this;
	}
	
	public ScaleEffect setStartScale(float startScaleX, float startScaleY) {
		this.startScaleX = startScaleX;
		this.startScaleY = startScaleY;
		return this;
	}
	
	/**
	 * Alias of setStartScaleUniform, which sets X and Y to the same value.
	 */
	public ScaleEffect setStartUniform(float start) {
		return setStartScaleUniform(start);
	}
	
	public ScaleEffect setStartScaleUniform(float start) {
		return setStartScale(start, start);
	}
	
	/**
	 * Alias of setEndScaleUniform, which also marks the effect active through setEndScale.
	 */
	public ScaleEffect setEndUniform(float end) {
		return setEndScaleUniform(end);
	}
	
	public ScaleEffect setEndScaleUniform(float end) {
		return setEndScale(end, end);
	}
	
	@Override
	protected void reset() {
		// The saved scale values are passed to setScale.
		target.setScale(savedScaleX, savedScaleY);
	}
	
	public ScaleEffect(Entity target) {
		super(target);
		savedScaleX = target.getScaleX();
		savedScaleY = target.getScaleY();
	}
	
	@Override
	protected BaseTween create() {
		// Overwrites the scale saved by the constructor, so reset returns to the scale at the
		// latest build.
		savedScaleX = target.getScaleX();
		savedScaleY = target.getScaleY();
		
		BaseTween tween = Tween.to(target, 302, duration).target(
				startScaleX, startScaleY);
		if (active) {
			tween = Timeline.createSequence().push(Tween.set(target, 302).target(endScaleX, endScaleY))
					.push((Tween) tween);
		}
		return tween;
	}

}
