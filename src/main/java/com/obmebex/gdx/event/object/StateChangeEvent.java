/*
 * Immutable event reporting a new state and optionally the one before it; the single-argument
 * constructor leaves previousState null, so listeners must handle a missing prior state.
 */
package com.obmebex.gdx.event.object;

import f.g.b.event.Event;

public class StateChangeEvent<State> implements Event {

	private final State previousState;

	private final State state;

	public StateChangeEvent(State state) {
		this.previousState = null;
		this.state = state;
	}

	public StateChangeEvent(State previousState, State state) {
		this.previousState = previousState;
		this.state = state;
	}

	public State getState() {
		return state;
	}

	public State getPreviousState() {
		return previousState;
	}

}
