/*
 * Shakes an entity's rotation in place when it is pressed; release does nothing. Each press stops
 * the entity's running tweens of type 100, then starts a ShakeAction on the scene's tween manager.
 * The shake is centred on the rotation recorded at the first press, with the configured amplitude,
 * steps, damping and scale.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

import f.g.b.i0.action.ShakeAction;

/**
 * 点击后原地抖动
 */
public class ElasticRotationHandler extends TouchHandler<Entity> {

	private static final float DEFAULT_SCALE = 1;
	private static final int DEFAULT_STEPS = 6;
	/**
	 * Defaults of 6 steps with damping 0.5 apply unless the four-argument constructor is used.
	 */
	private static final float DEFAULT_DAMPING = .5f;

	private float amplitude;
	private float scale = DEFAULT_SCALE;
	private int steps = DEFAULT_STEPS;
	private float damping = DEFAULT_DAMPING;

	/**
	 * Recorded once, so a press during a shake still centres on the resting angle and not on the
	 * angle reached mid-shake.
	 */
	private transient Float savedRotation; // 以前角度

	public ElasticRotationHandler(float amplitude) {
		this.amplitude = amplitude;
	}

	public ElasticRotationHandler(float amplitude, float scale) {
		this.amplitude = amplitude;
		this.scale = scale;
	}

	public ElasticRotationHandler(float amplitude, int steps, float damping, float scale) {
		this.amplitude = amplitude;
		this.scale = scale;
		this.steps = steps;
		this.damping = damping;
	}

	@Override
	public void onPress(Entity entity, int pointer, float worldX, float worldY) {
		// Without a scene there is no tween manager, so the press is ignored and no angle is
		// recorded.
		if (entity == null || entity.getScene() == null){
			return;
		}

		// Stops the previous shake first, so two shakes never drive the same rotation together.
		entity.getScene().getTweenManager().killTarget(entity, 100);
		if (savedRotation == null) {
			savedRotation = entity.getRotation();
		}
		new ShakeAction(savedRotation, amplitude, steps, this.damping, scale).start(entity, entity.getScene().getTweenManager());
	}

	@Override
	synchronized public void onRelease(Entity entity, int pointer, float worldX, float worldY) {
	}

}
