/*
 * Lazily creates one shared game for scene two and names it with AssetInfo.TYPE, pairing
 * TreePigScene2World with TreePigScene2Asset through BaseStoryGame.
 */
package com.obmebex.lms.zhstory.tree.pig.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene2Game extends BaseStoryGame<TreePigScene2World, TreePigScene2Asset> {

	private static TreePigScene2Game instance;

	public static TreePigScene2Game getInstance() {
		if (instance == null) {
			instance = new TreePigScene2Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
