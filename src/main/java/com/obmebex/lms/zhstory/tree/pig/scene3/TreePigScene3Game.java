/*
 * Scene-3 game, created lazily on the first getInstance call and reused afterwards. Its name is
 * the scene-3 asset type key.
 */
package com.obmebex.lms.zhstory.tree.pig.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class TreePigScene3Game extends BaseStoryGame<TreePigScene3World, TreePigScene3Asset> {

	private static TreePigScene3Game instance;

	public static TreePigScene3Game getInstance() {
		// The null check is unsynchronized.
		if (instance == null) {
			instance = new TreePigScene3Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
