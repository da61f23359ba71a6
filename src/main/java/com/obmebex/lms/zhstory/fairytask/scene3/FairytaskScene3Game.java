/*
 * Lazily created singleton game for scene 3, named by the AssetInfo type string.
 */
package com.obmebex.lms.zhstory.fairytask.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene3Game extends BaseStoryGame<FairytaskScene3World, FairytaskScene3Asset> {

	private static FairytaskScene3Game instance;

	/**
	 * 返回单例
	 */
	public static FairytaskScene3Game getInstance() {

		// The first caller creates the instance, and later calls reuse it.
		if (instance == null) {
			instance = new FairytaskScene3Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
