/*
 * Rocks the target around the rotation it has when create runs, in three steps. It goes out to
 * +angle over duration, across to -angle over twice that, then back over duration. The timeline
 * waits delay3 before starting and repeats as the branch below decides; reset does nothing.
 */
package app.tween.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.Effect;

import com.obmebex.gdx.entity.Entity;

public class ShakeEffect extends Effect<ShakeEffect> {
	static final float DEFAULT_ANGLE = 15;

	private float angle = DEFAULT_ANGLE;
	private float delay3;

	protected ShakeEffect() {
		super();
	}

	@Override
	protected BaseTween create() {

		Timeline timeline = Timeline.createSequence();
		// With rotation 0, angle 15 and duration 0.1, this goes from 0 to 15 in 0.1, to -15 in 0.2
		// and back to 0 in 0.1, making 0.4 per cycle.
		timeline.push(Tween.to(target, 100, duration)
				.ease(aurelienribon.tweenengine.easing.Linear.INOUT).target(target.getRotation() + angle));
		timeline.push(Tween
				.to(target, 100, duration * 2f)
				.ease(aurelienribon.tweenengine.easing.Linear.INOUT).target(target.getRotation() - angle));
		timeline.push(Tween.to(target, 100, duration)
				.ease(aurelienribon.tweenengine.easing.Linear.INOUT).target(target.getRotation()));

		timeline.delay(delay3);
		
		// without explicit repeat settings the shake repeats forever
		if(repeatCount == 0 && repeatDelay == 0){
			timeline.repeat(-1, 1);
		}else{
			timeline.repeat(repeatCount, repeatDelay);
		}
		
		return timeline;
	}

	public ShakeEffect setAngle(float angle) {
		this.angle = angle;
		return this;
	}
	
	public ShakeEffect setDelay2(float delay) {
		this.delay3 = delay;
		return this;
	}

	@Override
	protected void reset() {

	}

	public ShakeEffect(Entity target) {
		super(target);
	}
}
