/*
 * Wraps a Float change amount in ValueEvent and adds no behavior of its own.
 */
package com.obmebex.gdx.event.object;

/**
 * Event that carries a change amount (a delta), delivered to GameEventSubscriber.onDeltaEvent.
 */
public class DeltaEvent extends ValueEvent<Float> {

	public DeltaEvent(Float value) {
		super(value);
	}

}
