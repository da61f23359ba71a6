/*
 * Lazily created single game instance for scene four, pairing its world and asset types and naming
 * itself with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.horseriver.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class HorseriverScene4Game extends BaseStoryGame<HorseriverScene4World, HorseriverScene4Asset> {
	private static HorseriverScene4Game instance;

	public static HorseriverScene4Game getInstance() {
		if (instance == null)
			instance = new HorseriverScene4Game();
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
