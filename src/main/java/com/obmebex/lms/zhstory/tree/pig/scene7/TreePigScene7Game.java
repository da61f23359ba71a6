/*
 * Holds one lazily created scene 7 game and reports AssetInfo.TYPE as its name, which links the
 * game to its asset list.
 */
package com.obmebex.lms.zhstory.tree.pig.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene7Game extends BaseStoryGame<TreePigScene7World, TreePigScene7Asset> {

	private static TreePigScene7Game instance;

	public static TreePigScene7Game getInstance() {
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null) {
			instance = new TreePigScene7Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
