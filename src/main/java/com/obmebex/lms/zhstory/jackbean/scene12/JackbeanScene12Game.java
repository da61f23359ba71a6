/*
 * Holds one shared scene 12 game: getInstance creates it on first use and then reuses it,
 * newInstance always replaces it, and getGameName returns scene 12's TYPE.
 */
package com.obmebex.lms.zhstory.jackbean.scene12;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene12Game extends BaseStoryGame<JackbeanScene12World, JackbeanScene12Asset> {

	private static JackbeanScene12Game instance;

	public static JackbeanScene12Game getInstance() {
		if (instance == null) {
			instance = new JackbeanScene12Game();
		}
		return instance;
	}

	public static JackbeanScene12Game newInstance() {
		instance = new JackbeanScene12Game();
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
