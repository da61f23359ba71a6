/*
 * Payload-less success-or-failure response event, with a nested cancellation exception type.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.log.AppRuntimeException;

public class DLCInstallEvent extends ResponseEvent<Void> {

	public DLCInstallEvent() {
		// The cast picks the success constructor, because a bare null would match both.
		super((Void) null);
	}

	public DLCInstallEvent(Throwable error) {
		super(error);
	}

	public static class DLCInstallCancelledException extends AppRuntimeException {

		public DLCInstallCancelledException() {
			super("installed is cancelled by user");
		}
	}
}
