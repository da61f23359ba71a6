/*
 * Lazily creates one shared game for scene one and names it with AssetInfo.TYPE, pairing
 * TreePigScene1World with TreePigScene1Asset through BaseStoryGame.
 */
package com.obmebex.lms.zhstory.tree.pig.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene1Game extends BaseStoryGame<TreePigScene1World, TreePigScene1Asset> {

	private static TreePigScene1Game instance;

	public static TreePigScene1Game getInstance() {
		if (instance == null) {
			instance = new TreePigScene1Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
