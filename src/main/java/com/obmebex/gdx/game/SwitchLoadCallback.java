/*
 * Result callback that forwards progress to CallbackUtil and, on success, asks the launcher to
 * load the given game asynchronously, passing the completion through.
 */
package com.obmebex.gdx.game;

import com.obmebex.gdx.game.callback.CallbackUtil;
import com.obmebex.gdx.game.callback.ResultCallback;
import com.obmebex.gdx.jade.JadeGame;

public final class SwitchLoadCallback implements ResultCallback {

	private final GameLauncher switcher;
	private final JadeGame game;
	private final Runnable completion;

	public SwitchLoadCallback(GameLauncher switcher, JadeGame game, Runnable completion) {
		this.switcher = switcher;
		this.game = game;
		this.completion = completion;
	}

	@Override
	public void onProgress(int current, int total) {
		CallbackUtil.notifyProgress(this, current, total);
	}

	@Override
	public final void onSuccess() {
		// The completion is handed on untouched; this class never runs it itself.
		this.switcher.asyncLoadGame(this.game, completion);
	}

}
