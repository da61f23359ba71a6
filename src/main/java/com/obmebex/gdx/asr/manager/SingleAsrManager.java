/*
 * Checks a single recognition against one answer, with no retry or try count. start installs a
 * plugin callback that logs in debug mode and hands partial results and errors to the given
 * callback.
 */
package com.obmebex.gdx.asr.manager;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.config.GameConfig;

import app.plugin.AsrPlugin;
import app.plugin.ServiceLocator;

public class SingleAsrManager extends AsrManager {

	public static final String TAG = "SingleAsrManager";

	public void start(final String answer, final SingleAsrCallback callback) {
		// No game-state check is made here, so results are forwarded whether or not a game exists
		// or is paused.
		ServiceLocator.asrPlugin.setCallback(new AsrPlugin.Callback2() {

			@Override
			public void onPartialResult(RecognitionResult partial_result) {
				if (GameConfig.debugLog) {
					Gdx.app.log(TAG, "Received asr partial result:" + partial_result.getSentence().getText());
				}
				callback.onPartialResult(partial_result);
			}

			@Override
			public void onFinalResult(RecognitionResult final_result) {
				if (GameConfig.debugLog) {
					Gdx.app.log(TAG, "Received asr final result:" + final_result.getSentence().getText());
				}
				// A partial match of the answer counts as correct; anything else goes to
				// onMismatch, and nothing here starts another recognition.
				if (final_result.isPartialMatch(answer)) {
					callback.onMatch(final_result);
				} else {
					callback.onMismatch(final_result);
				}
			}

			@Override
			public void onError(AsrException exception) {
				if (GameConfig.debugLog) {
					Gdx.app.error(TAG, "Encountered asr exception:" + exception.getMessage(), exception);
				}
				callback.onError(exception);
			}
		});
	}

}
