/*
 * Payload-less response event: success with a null response, or failure's Throwable.
 */
package com.obmebex.gdx.event.object;

public class DoneEvent extends ResponseEvent<Void> {

	public DoneEvent() {
		super((Void)null);
	}

	public DoneEvent(Throwable error) {
		super(error);
	}

}
