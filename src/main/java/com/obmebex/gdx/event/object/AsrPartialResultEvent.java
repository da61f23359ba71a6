/*
 * Wraps a RecognitionResult in an InputEvent2; its own type separates it from AsrResultEvent.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.asr.RecognitionResult;

public class AsrPartialResultEvent extends InputEvent2<RecognitionResult> {

	public AsrPartialResultEvent(RecognitionResult value) {
		super(value);
	}

}
