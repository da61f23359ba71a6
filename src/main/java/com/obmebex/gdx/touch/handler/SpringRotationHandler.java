/*
 * Shakes an entity's rotation in place on a tap, using the tap detector's onTap instead of
 * separate press and release callbacks. Each tap stops the entity's type-100 tweens and starts a
 * ShakeAction on the scene's tween manager. The shake is centred on the rotation recorded at the
 * first tap, with the configured amplitude, steps, damping and scale.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

import app.touch.game.gesture.TapDetector;
import f.g.b.i0.action.ShakeAction;

/**
 * 点击后原地抖动
 */
public class SpringRotationHandler extends TapDetector<Entity> {
	
	private static final float DEFAULT_SCALE = 1;
	private static final int DEFAULT_STEPS = 6;
	private static final float DEFAULT_DAMPING = .5f;

	private float amplitude;
	private float scale = DEFAULT_SCALE;
	private int steps = DEFAULT_STEPS;
	private float damping = DEFAULT_DAMPING;

	/**
	 * Kept from the first tap, so taps during a running shake stay centred on the resting angle.
	 */
	private transient Float savedRotation; // 以前角度

	public SpringRotationHandler(float amplitude) {
		this.amplitude = amplitude;
	}

	public SpringRotationHandler(float amplitude, float scale) {
		this.amplitude = amplitude;
		this.scale = scale;
	}

	public SpringRotationHandler(float amplitude, int steps, float damping, float scale) {
		this.amplitude = amplitude;
		this.scale = scale;
		this.steps = steps;
		this.damping = damping;
	}

	@Override
	public void onTap(Entity entity) {
		// Without a scene there is no tween manager, so the tap is ignored.
		if (entity == null || entity.getScene() == null){
			return;
		}

		// Stops the previous shake before the new one starts, so two shakes never drive the
		// rotation together.
		entity.getScene().getTweenManager().killTarget(entity, 100);
		if (savedRotation == null) {
			savedRotation = entity.getRotation();
		}
		new ShakeAction(savedRotation, amplitude, steps, damping, scale).start(entity, entity.getScene().getTweenManager());
	}
}
