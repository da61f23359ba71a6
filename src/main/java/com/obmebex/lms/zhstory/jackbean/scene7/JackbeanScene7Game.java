/*
 * Ties BaseStoryGame to this scene's world and asset types, names the game by AssetInfo.TYPE, and
 * keeps one shared instance in a static field.
 */
package com.obmebex.lms.zhstory.jackbean.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene7Game extends BaseStoryGame<JackbeanScene7World, JackbeanScene7Asset> {

	private static JackbeanScene7Game instance;

	public static JackbeanScene7Game getInstance () {
		if (instance == null) {
			instance = new JackbeanScene7Game();
		}
		return instance;
	}

	/**
	 * Always replaces the shared instance, unlike getInstance, which creates one only when none
	 * exists.
	 */
	public static JackbeanScene7Game newInstance () {
		instance = new JackbeanScene7Game();
		return instance;
	}

	@Override
	public String getGameName () {
		return AssetInfo.TYPE;
	}

}
