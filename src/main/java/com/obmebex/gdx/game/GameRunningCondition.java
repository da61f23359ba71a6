/*
 * Condition that is true while the given JadeGame reports ready, with combinators delegating to
 * the Conditions helpers so it composes with other conditions.
 */
package com.obmebex.gdx.game;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;
import com.obmebex.gdx.jade.JadeGame;

public final class GameRunningCondition implements Condition {

	private final JadeGame game;

	public GameRunningCondition(JadeGame game) {
		// The game must be non-null, since value dereferences it on each call.
		this.game = game;
	}

	@Override
	public final boolean value() {
		// Re-evaluated on every call, so the result follows whether the game is prepared.
		return this.game.isReady();
	}

	@Override
	public Condition and(Condition other) {
		return Conditions.and(this, other);
	}

	@Override
	public boolean isFalse() {
		return Conditions.isFalse(this);
	}

	@Override
	public Condition or(Condition other) {
		return Conditions.or(this, other);
	}

	@Override
	public boolean isTrue() {
		return Conditions.isTrue(this);
	}

	@Override
	public Condition negate() {
		return Conditions.not(this);
	}
}
