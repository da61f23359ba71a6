/*
 * Lazily created single game instance for scene five, pairing its world and asset types and naming
 * itself with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.horseriver.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class HorseriverScene5Game extends BaseStoryGame<HorseriverScene5World, HorseriverScene5Asset> {
	private static HorseriverScene5Game instance;

	public static HorseriverScene5Game getInstance() {
		if (instance == null)
			instance = new HorseriverScene5Game();
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
