/*
 * Judges each final result against the expected answer and decides whether another try is offered.
 * A match goes to onResult. A miss goes to onResultWithRetry with a RetryRunnable when tries
 * remain and the plugin allows a retry, and with null otherwise. The try count it reads and
 * advances lives on its MultipleAsrManager.
 */
package com.obmebex.gdx.asr.manager;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.JadeGame;

import app.plugin.AsrPlugin;
import app.plugin.ServiceLocator;

class MultipleAsrListener implements AsrPlugin.Callback2 {
	final MultipleAsrManager manager;
	final MultiTryListener callback;
	final String answer;

	MultipleAsrListener(MultipleAsrManager manager,MultiTryListener callback, String answer) {
		this.manager = manager;
		this.answer = answer;
		this.callback = callback;
	}

	@Override
	public void onFinalResult(RecognitionResult final_result) {
		JadeGame game = ServiceLocator.gameState.getGame();
		if (game == null) {
			return;
		}
		if (GameConfig.debugLog) {
			Gdx.app.log(MultipleAsrManager.TAG, "Received asr final result, text:" + final_result.getSentence().getText());
		}
		if (final_result.isPartialMatch(answer)) { // 答对了
			callback.onResult(manager.tryCount, final_result);
		} else {
			// 判断是否可以重试
			Runnable runnable = null;
			// With maxTries 3, tryCount 0 and 1 pass and become 1 and 2, and tryCount 2 fails
			// because 3 < 3 is false. maxTries 0 (NONE) never stops retries.
			if ((manager.tryCount + 1) < manager.maxTries || manager.maxTries == AsrManager.NONE) {
				// 可以重试
				if (ServiceLocator.asrPlugin.canRetry()) {
					// Incremented before the callback runs, so onResultWithRetry sees the new
					// count; when no retry is given the count stays unchanged.
					manager.tryCount++;
					runnable = new RetryRunnable(this);
				}
			}
			callback.onResultWithRetry(manager.tryCount, final_result, runnable);
		}
	}

	@Override
	public void onPartialResult(RecognitionResult partial_result) {
		JadeGame game = ServiceLocator.gameState.getGame();
		if (game == null) {
			return;
		}
		if (GameConfig.debugLog) {
			Gdx.app.log(MultipleAsrManager.TAG, "Received asr partial result, text:" + partial_result.getSentence().getText());
		}
		callback.onPartialResult(partial_result);
	}

	@Override
	public void onError(AsrException e) {
		JadeGame game = ServiceLocator.gameState.getGame();
		if (game == null) {
			return;
		}
		if (GameConfig.debugLog) {
			Gdx.app.error(MultipleAsrManager.TAG, "Encountered asr exception:" + e.getMessage(), e);
		}
		callback.onError(e);
	}
}
