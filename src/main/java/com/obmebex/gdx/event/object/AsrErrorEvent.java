/*
 * Event that carries an AsrException through the ValueEvent holder.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.asr.AsrException;

public class AsrErrorEvent extends ValueEvent<AsrException> {

	public AsrErrorEvent(AsrException value) {
		super(value);
	}

}
