/*
 * Holds one lazily created scene 8 game and reports AssetInfo.TYPE as its name, which links the
 * game to its asset list.
 */
package com.obmebex.lms.zhstory.tree.pig.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene8Game extends BaseStoryGame<TreePigScene8World, TreePigScene8Asset> {

	private static TreePigScene8Game instance;

	public static TreePigScene8Game getInstance() {
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null) {
			instance = new TreePigScene8Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
