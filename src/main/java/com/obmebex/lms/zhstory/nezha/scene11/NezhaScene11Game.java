/*
 * Holds one lazily created game for scene 11. It is typed with this scene's world and asset
 * classes, and its name is the scene11 AssetInfo.TYPE key.
 */
package com.obmebex.lms.zhstory.nezha.scene11;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene11Game extends BaseStoryGame<NezhaScene11World, NezhaScene11Asset> {

	private static NezhaScene11Game instance;

	public static NezhaScene11Game getInstance () {
		if (instance == null) {
			instance = new NezhaScene11Game();
		}
		return instance;
	}

	@Override
	public String getGameName () {
		return AssetInfo.TYPE;
	}
}
