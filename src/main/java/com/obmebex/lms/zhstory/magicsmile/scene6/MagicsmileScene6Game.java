/*
 * Creates one shared scene game on first request and reports AssetInfo.TYPE as its name.
 */
package com.obmebex.lms.zhstory.magicsmile.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene6Game extends BaseStoryGame<MagicsmileScene6World, MagicsmileScene6Asset> {

	private static MagicsmileScene6Game instance;

	public static MagicsmileScene6Game getInstance() {
		if (instance == null) {
			instance = new MagicsmileScene6Game();
		}

		return instance;
	}


	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
