/*
 * Holds a string result with an integer error code checked against SUCCESS (0) or FAILURE (1); the
 * no-argument constructor leaves errorCode at 0, which equals SUCCESS.
 */
package com.obmebex.lib.gdx.core.data.web;

import com.obmebex.gdx.proguard.KeepMarker;

public class StringResponse implements KeepMarker{
 	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;

	public int errorCode;
	public String string;

	public StringResponse() {

	}

	public StringResponse(int errorCode, String string) {
		this.errorCode = errorCode;
		this.string = string;
	}

}
