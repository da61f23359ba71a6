/*
 * Immutable generic event wrapping one value, read back through getValue.
 */
package com.obmebex.gdx.event.object;

import f.g.b.event.Event;

public class ValueEvent<V> implements Event {

	private final V value;

	public ValueEvent(V value) {
		this.value = value;
	}

	public V getValue() {
		return value;
	}
}
