/*
 * Static shortcuts that build ready-configured effects with Quart.OUT easing to slide, rotate or
 * fade one entity.
 */
package app.tween.preset;

import aurelienribon.tweenengine.equations.Quart;

import app.effect.Effect;
import app.tween.base.FadeEffect;
import app.tween.base.RotationEffect;
import app.tween.effect.SlideInEffect;

import com.obmebex.gdx.entity.Entity;

public class EffectFactory {

	public static Effect createMoveBy(Entity target, int direction,// 目标、方向、持续时间
			float duration) {
		return new SlideInEffect(target)
				.setDirectionOnce(direction)
				.setDuration(duration)
				.setEasing(Quart.OUT);
	}

	public static Effect createRotateBy(Entity target, float angle, // 目标、角度、持续时间
			float duration) {
		// Start is the current rotation and end is angle. With rotation 0 and angle 90, the entity
		// jumps to 90 and eases back to 0.
		return new RotationEffect(target)
				.setStartValue(target.getRotation())
				.setEndValue(angle)
				.setDuration(duration)
				.setEasing(Quart.OUT);
	}

	public static Effect createFade(Entity target, float alpha, float duration) {
		return new FadeEffect(target)
				.setStartValue(target.getAlpha())
				.setEndValue(alpha)
				.setDuration(duration)
				.setEasing(Quart.OUT);
	}
}
