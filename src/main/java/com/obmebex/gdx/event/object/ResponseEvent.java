/*
 * Immutable outcome of an operation. The constructor that runs fixes it as either a success with a
 * response, which may be null, or a failure with a Throwable. The error accessors derive a code
 * and a message from that Throwable.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.log.AppRuntimeException;
import f.g.b.event.Event;

public class ResponseEvent<Response> implements Event {

	private final boolean success;

	private final Response response;

	private final Throwable error;

	public ResponseEvent(int code, String message) {
		this(new AppRuntimeException(code, message));
	}

	public ResponseEvent(Response response) {
		this.success = true;
		this.response = response;
		this.error = null;
	}

	public ResponseEvent(Throwable error) {
		this.success = false;
		this.response = null;
		this.error = error;
	}

	public Throwable getError() {
		return error;
	}

	public int getErrorCode() {
		if (error != null && error instanceof AppRuntimeException) {
			return ((AppRuntimeException)error).getCode();
		}

		// Also 0 when the error is not an AppRuntimeException, so a code of 0 does not tell
		// success apart from an uncoded failure.
		return 0;
	}

	public String getErrorMessage() {
		if (error != null) {
			return error.getMessage();
		}

		return null;
	}

	public Response getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return success;
	}

}
