/*
 * Binds this scene's world and asset into BaseStoryGame, takes its name from AssetInfo.TYPE and
 * keeps one shared instance created on first use.
 */
package com.obmebex.lms.zhstory.fairytask.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene2Game extends BaseStoryGame<FairytaskScene2World, FairytaskScene2Asset> {

	private static FairytaskScene2Game instance;

	/**
	 * 返回单例
	 */
	public static FairytaskScene2Game getInstance() {

		if (instance == null) {
			instance = new FairytaskScene2Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
