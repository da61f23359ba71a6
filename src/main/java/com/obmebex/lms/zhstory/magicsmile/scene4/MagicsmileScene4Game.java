/*
 * Lazily created single game object for scene 4, typed to its world and asset classes and named by
 * the scene 4 AssetInfo TYPE.
 */
package com.obmebex.lms.zhstory.magicsmile.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene4Game extends BaseStoryGame<MagicsmileScene4World, MagicsmileScene4Asset> {

	private static MagicsmileScene4Game instance;

	public static MagicsmileScene4Game getInstance() {
		if (instance == null) {
			instance = new MagicsmileScene4Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
