/*
 * Lazily created single game object for scene 5, typed to its world and asset classes and named by
 * the scene 5 AssetInfo TYPE.
 */
package com.obmebex.lms.zhstory.magicsmile.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicsmileScene5Game extends BaseStoryGame<MagicsmileScene5World, MagicsmileScene5Asset> {

	private static MagicsmileScene5Game instance;

	public static MagicsmileScene5Game getInstance() {
		if (instance == null) {
			instance = new MagicsmileScene5Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
