/*
 * Moves the target with a type-202 tween to (startX, startY) over duration. After setEndPosition,
 * a sequence first jumps it to (endX, endY) and then eases to the start position. create records
 * the location for reset, and the Vector2 overloads pass their x and y to the float setters.
 */
package app.tween.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.Effect;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

public class MoveEffect extends Effect<MoveEffect> {

	protected float startX;
	protected float startY;

	protected float endX;
	protected float endY;

	protected float savedX;
	protected float savedY;

	protected MoveEffect() {
		super();
	}

	public MoveEffect setStartPosition(float x, float y) {
		this.startX = x;
		this.startY = y;
		return this;
	}
		
	public MoveEffect setEndPosition(float x, float y) {
		active = true;
		this.endX = x;
		this.endY = y;
		return this;
	}
	
	public MoveEffect setStartPosition(Vector2 position) {
		return setStartPosition(position.x, position.y);
	}

	public MoveEffect setEndPosition(Vector2 position) {
		return setEndPosition(position.x, position.y);
	}

	@Override
	protected BaseTween create() {
		this.savedX = target.getX();
		this.savedY = target.getY();

		// startX and startY default to 0, so without setStartPosition the tween heads to (0, 0).
		BaseTween tween = Tween.to(target, 202, duration).target(startX,
				startY);
		if (active) {
			tween = Timeline.createSequence().push(Tween.set(target, 202).target(endX, endY)).push((Tween) tween);
		}
		return tween;
	}

	@Override
	protected void reset() {
		target.setLocation(savedX, savedY);
	}

	public MoveEffect(Entity target) {
		super(target);
		this.savedX = startX;
		this.savedY = startY;
	}

}
