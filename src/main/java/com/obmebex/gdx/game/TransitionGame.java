/*
 * Base for games that animate the switch between two games; subclasses supply entry and exit
 * animations, each given the previous and current game and a completion callback.
 */
package com.obmebex.gdx.game;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

public abstract class TransitionGame<W extends JadeWorld, A extends JadeAsset> extends JadeGame<W, A> {

	/**
	 * 转场进入动画
	 */
	public abstract void transitionIn(final JadeGame preGame, final JadeGame curGame,
	                                  final Runnable completeCallback);

	/**
	 * 转场退出动画
	 */
	public abstract void transitionOut(final JadeGame preGame, final JadeGame curGame,
	                                   final Runnable completeCallback);

	public abstract boolean resetFlags();

	/**
	 * Not skippable by default, so through isBlocking every transition blocks unless a subclass
	 * overrides this.
	 */
	public boolean isSkippable() {
		return false;
	}

	/**
	 * A transition that cannot be skipped holds back the launcher's tasks and loading.
	 */
	public boolean isBlocking() {
		return !isSkippable();
	}
}
