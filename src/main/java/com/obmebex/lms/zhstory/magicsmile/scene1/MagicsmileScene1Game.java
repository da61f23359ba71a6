/*
 * Creates this scene's game once, on first request, and reports the scene's asset type string as
 * its name.
 */
package com.obmebex.lms.zhstory.magicsmile.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene1Game extends BaseStoryGame<MagicsmileScene1World, MagicsmileScene1Asset> {

	private static MagicsmileScene1Game instance = null;

	public static MagicsmileScene1Game getInstance() {
		if (instance == null) {
			instance = new MagicsmileScene1Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
