/*
 * Scene-4 game, created lazily on the first getInstance call and reused afterwards. Its name is
 * the scene-4 asset type key.
 */
package com.obmebex.lms.zhstory.tree.pig.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene4Game extends BaseStoryGame<TreePigScene4World, TreePigScene4Asset> {
	private static TreePigScene4Game instance;

	public static TreePigScene4Game getInstance() {
		if (instance == null) {
			instance = new TreePigScene4Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		// Returns the scene-4 type key used for the asset lookup.
		return AssetInfo.TYPE;
	}
}
