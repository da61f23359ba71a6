/*
 * Payload-less response event: success carries null, failure carries the Throwable.
 */
package com.obmebex.gdx.event.object;

public class ClearEvent extends ResponseEvent<Void> {

	public ClearEvent() {
		super((Void) null);
	}

	public ClearEvent(Throwable error) {
		super(error);
	}

}
