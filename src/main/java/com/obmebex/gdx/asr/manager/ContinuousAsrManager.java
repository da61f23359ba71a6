/*
 * Fans recognition results out to the registered listeners through one plugin callback. listen()
 * installs that callback, and after each final result or error the callback calls listen() again,
 * so a fresh callback replaces it and forwarding continues. While the game is paused or suspended
 * no listener is called, but final results and errors still re-install the callback. With no game
 * at all the callback returns without re-installing.
 */
package com.obmebex.gdx.asr.manager;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.JadeGame;

import app.plugin.AsrPlugin;
import app.plugin.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/** Keeps listening and forwards the results to the registered listeners. **/
public class ContinuousAsrManager extends AsrManager {

	public static final String TAG = "ContinuousAsrManager";

	/**
	 * Kept in registration order; duplicates are allowed and removeListener drops only the first
	 * match.
	 */
	private List<AsrPlugin.Callback2> listeners = new ArrayList<AsrPlugin.Callback2>();

	public void removeListener(AsrPlugin.Callback2 listener) {
		listeners.remove(listener);
	}

	public void listen() {
		ServiceLocator.asrPlugin.setCallback(new AsrPlugin.Callback2() {
			@Override
			public void onFinalResult(RecognitionResult final_result) {
				JadeGame game = ServiceLocator.gameState.getGame();
				// Returning here skips the re-install that the other branches do.
				if (game == null) {
					return;
				}
				if (game.isPaused() || game.isSuspended()) {

					listen();
				} else {
					if (GameConfig.debugLog) {
						Gdx.app.log(TAG, "Received asr final result, result:" + final_result);
					}
					// Listeners run before listening restarts; a listener may add or remove one
					// inside the callback because a copy of the list is iterated.
					for (AsrPlugin.Callback2 listener : new ArrayList<AsrPlugin.Callback2>(listeners)) {
						listener.onFinalResult(final_result);
					}
					listen();
				}
			}

			@Override
			public void onPartialResult(RecognitionResult partial_result) {
				JadeGame game = ServiceLocator.gameState.getGame();
				if (game == null) {
					return;
				}
				if (game.isPaused() || game.isSuspended()) {
					// pass
				} else {
					if (GameConfig.debugLog) {
						Gdx.app.log(TAG, "Received asr partial result, result:" + partial_result);
					}
					// Iterates the live list, unlike the final and error paths, so a listener must
					// not add or remove listeners from inside onPartialResult.
					for (AsrPlugin.Callback2 listener : listeners) {
						listener.onPartialResult(partial_result);
					}
				}
			}

			@Override
			public void onError(AsrException e) {
				JadeGame game = ServiceLocator.gameState.getGame();
				if (game == null) {
					return;
				}
				if (game.isPaused() || game.isSuspended()) {

					listen();
				} else {
					if (GameConfig.debugLog) {
						Gdx.app.error(TAG, "Encountered asr exception:" + e.getMessage(), e);
					}
					for (AsrPlugin.Callback2 listener : new ArrayList<AsrPlugin.Callback2>(listeners)) {
						listener.onError(e);
					}
					listen();
				}
			}
		});
	}

	public void addListener(AsrPlugin.Callback2 listener) {
		listeners.add(listener);
	}

}
