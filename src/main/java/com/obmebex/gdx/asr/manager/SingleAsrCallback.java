/*
 * Base for one-shot callbacks. SingleAsrManager reports final results through onMatch or
 * onMismatch instead of onFinalResult, and passes partial results and errors straight through.
 */
package com.obmebex.gdx.asr.manager;

import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;

import app.plugin.AsrPlugin;

abstract public class SingleAsrCallback implements AsrPlugin.Callback2 {

	public abstract void onMatch(RecognitionResult result);

	public abstract void onMismatch(RecognitionResult result);
	
	@Override
	public abstract void onError(AsrException exception);

	@Override
	public void onPartialResult(RecognitionResult partial_result) {
		// empty method
	}

	@Override
	public void onFinalResult(RecognitionResult final_result) {
		// empty method
	}

}
