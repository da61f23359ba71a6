/*
 * Holds one lazily created game for scene 2. It is typed with this scene's world and asset
 * classes, and its name is the scene2 AssetInfo.TYPE key.
 */
package com.obmebex.lms.zhstory.nezha.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene2Game extends BaseStoryGame<NezhaScene2World, NezhaScene2Asset> {

	private static NezhaScene2Game instance;

	public static NezhaScene2Game getInstance () {
		if (instance == null) {
			instance = new NezhaScene2Game();
		}
		return instance;
	}

	@Override
	public String getGameName () {
		return AssetInfo.TYPE;
	}
}
