/*
 * Payload-less response event: null response on success, else a Throwable.
 */
package com.obmebex.gdx.event.object;

public class ResetEvent extends ResponseEvent<Void> {

	public ResetEvent() {
		super((Void) null);
	}

	public ResetEvent(Throwable error) {
		super(error);
	}

}
