/*
 * Drag-based input manager that shows its indicator from construction onwards. Once its select
 * loop starts, it replays feedback on a fixed period until ControlCondition for this manager
 * holds. Timing defaults are created lazily on the first loop start, so a caller can assign timing
 * beforehand to change the period.
 */
package com.obmebex.gdx.tv.manager;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;

import app.math.AngleUtil;
import f.g.b.a.timer.Timer2;

public class TVAutoSelectManager extends DragTVIM {
	
	static public class AutoSelectTiming {
		public float holdTime = 0.9f;
		public float gapTime = 0.1f;
	}

	/**
	 * Null until startSelectLoop or a caller sets it; read once at loop start for the period and
	 * on every tick for holdTime.
	 */
	public AutoSelectTiming timing;
	
	public TVAutoSelectManager(JadeWorld world, Entity target) {
		super(world, target);
		setIndicatorEnabled(true);
	}
	
	public boolean isAutoActive() {
		return isDisposed();
	}
	
	@Override
	public Vector2 getTargetPosition(Entity gameEntity, int index) {
		// Offsets the entity position by dragScale along the angle, in degrees, that
		// getFeedbackDelay gives for index; for example, an angle of 90 adds (0, dragScale).
		return gameEntity.getPosition().add(dragScale * AngleUtil.cosDegrees(getFeedbackDelay(index)), dragScale * AngleUtil.sinDegrees(getFeedbackDelay(index)));
	}
	
	@Override
	public void startSelectLoop() {
		if (timing == null) {
			timing = new AutoSelectTiming();
		}
		
		// The period is holdTime plus gapTime, 1.0 s with the defaults, and each tick plays
		// feedback for holdTime, which leaves gapTime between plays.
		final Timer2 timer = Timer2.fromCallback(new Timer2.Callback() {
			@Override
			public void run(final Timer2 timer) {
				playFeedbackFor(101, timing.holdTime);
			}
		}).repeat(-1, timing.holdTime + timing.gapTime).start(world);
		
		world.runOnceWhen(new ControlCondition(this), new Runnable() {
			@Override
			public void run() {
				timer.cancel();
			}
		});
	}
	
}
