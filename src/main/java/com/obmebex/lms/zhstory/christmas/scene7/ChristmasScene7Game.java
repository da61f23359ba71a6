/*
 * Entry container for the scene, typed with its world and asset classes, with one shared instance
 * reported under the AssetInfo type key.
 */
package com.obmebex.lms.zhstory.christmas.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏容器入口。
 */
public class ChristmasScene7Game extends BaseStoryGame<ChristmasScene7World, ChristmasScene7Asset> {
	private static ChristmasScene7Game instance;

	public static ChristmasScene7Game getInstance() {
		if (instance == null) {
			instance = new ChristmasScene7Game();
		}
		return instance;
	}

	/**
	 * 返回资源包类型。
	 */
	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
