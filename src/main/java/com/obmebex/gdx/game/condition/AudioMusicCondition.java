/*
 * Reports whether the audio manager's music is stopped, as a Condition that can be combined with
 * others. value() asks the manager again on every call. The and, or, negate, isTrue and isFalse
 * methods all pass this instance to the shared Conditions helpers.
 */
package com.obmebex.gdx.game.condition;

import com.obmebex.gdx.condition.Conditions;
import com.obmebex.gdx.condition.Condition;

public final class AudioMusicCondition implements Condition {

	public AudioMusicCondition(AudioActionManager manager) {
		this.manager = manager;
	}

	private final AudioActionManager manager;

	@Override
	public final boolean value() {
		return this.manager.isMusicStopped();
	}

	@Override
	public final Condition and(Condition condition) {
		return Conditions.and(this, condition);
	}

	@Override
	public final boolean isFalse() {
		return Conditions.isFalse(this);
	}

	@Override
	public final Condition or(Condition condition) {
		return Conditions.or(this, condition);
	}

	@Override
	public final boolean isTrue() {
		return Conditions.isTrue(this);
	}

	@Override
	public final Condition negate() {
		return Conditions.not(this);
	}

}
