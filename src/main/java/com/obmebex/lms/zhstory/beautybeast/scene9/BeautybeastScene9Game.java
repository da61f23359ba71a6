/*
 * Keeps one lazily created game object for scene 9, typed to its world and asset classes, and
 * takes its name from the scene 9 asset type.
 */
package com.obmebex.lms.zhstory.beautybeast.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏管理器
 */
public class BeautybeastScene9Game extends BaseStoryGame<BeautybeastScene9World, BeautybeastScene9Asset> {

	private static BeautybeastScene9Game instance;

	public static BeautybeastScene9Game getInstance() {
		if (instance == null) {
			instance = new BeautybeastScene9Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
