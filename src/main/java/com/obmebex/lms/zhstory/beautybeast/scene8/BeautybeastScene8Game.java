/*
 * Keeps one lazily created game object for scene 8, typed to its world and asset classes, and
 * takes its name from the scene 8 asset type.
 */
package com.obmebex.lms.zhstory.beautybeast.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏管理器
 */
public class BeautybeastScene8Game extends BaseStoryGame<BeautybeastScene8World, BeautybeastScene8Asset> {

	private static BeautybeastScene8Game instance;

	public static BeautybeastScene8Game getInstance() {
		if (instance == null) {
			instance = new BeautybeastScene8Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
