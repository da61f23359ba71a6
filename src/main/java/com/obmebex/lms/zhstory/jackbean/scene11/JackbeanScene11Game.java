/*
 * Holds one shared scene 11 game: getInstance creates it on first use and then returns the same
 * object, newInstance always replaces it with a fresh one, and getGameName returns the scene's
 * TYPE.
 */
package com.obmebex.lms.zhstory.jackbean.scene11;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene11Game extends BaseStoryGame<JackbeanScene11World, JackbeanScene11Asset> {
	
	private static JackbeanScene11Game instance;

	public static JackbeanScene11Game getInstance() {
		if (instance == null) {
			instance = new JackbeanScene11Game();
		}
		return instance;
	}

	public static JackbeanScene11Game newInstance() {
		instance = new JackbeanScene11Game();
		return instance;
	}
	
	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

	
}
