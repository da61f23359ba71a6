/*
 * Holds one shared ThreepigScene5Game, created lazily by getInstance, and names the game by
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.threepig.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene5Game extends BaseStoryGame<ThreepigScene5World, ThreepigScene5Asset> {

	private static ThreepigScene5Game instance;

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

	public static ThreepigScene5Game getInstance() {
		if (instance == null) {
			instance = new ThreepigScene5Game();
		}

		return instance;
	}

	/**
	 * Always replaces the shared instance, so later getInstance calls return this new game.
	 */
	public static ThreepigScene5Game newInstance() {
		instance = new ThreepigScene5Game();

		return instance;
	}
}
