/*
 * Holds one lazily created game for scene 10. It is typed with this scene's world and asset
 * classes, and its name is the scene10 AssetInfo.TYPE key.
 */
package com.obmebex.lms.zhstory.nezha.scene10;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene10Game extends BaseStoryGame<NezhaScene10World, NezhaScene10Asset> {

	private static NezhaScene10Game instance;

	/**
	 * 获取游戏实例
	 */
	public static NezhaScene10Game getInstance () {
		if (instance == null) {
			instance = new NezhaScene10Game();
		}
		return instance;
	}

	@Override
	public String getGameName () {
		return AssetInfo.TYPE;
	}
}
