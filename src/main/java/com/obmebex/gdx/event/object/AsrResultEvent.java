/*
 * Wraps a RecognitionResult in an InputEvent2 under its own event type.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.asr.RecognitionResult;

public class AsrResultEvent extends InputEvent2<RecognitionResult> {

	public AsrResultEvent(RecognitionResult value) {
		super(value);
	}

}
