package com.obmebex.gdx.asr.manager;

import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;

import app.plugin.AsrPlugin;

/**
 * Subclasses get results through onResult and onResultWithRetry; the plain Callback2 result
 * methods are left empty.
 */
public abstract class MultiTryListener implements AsrPlugin.Callback2 {

	/** Called when the result matches the answer **/
	public abstract void onResult(int tryCount, RecognitionResult result);

	/** Called when recognition does not match; retry is null when no retry is left **/
	public abstract void onResultWithRetry(int tryCount, RecognitionResult result, Runnable retry);
	
	@Override
	public abstract void onError(AsrException e);
	
	/**
	 * MultipleAsrListener forwards partial results here, so a subclass may override this to see
	 * them.
	 */
	@Override
	public void onPartialResult(RecognitionResult partial_result) {
		// empty method
	}
	
	@Override
	public void onFinalResult(RecognitionResult final_result) {
		// empty method
	}

}
