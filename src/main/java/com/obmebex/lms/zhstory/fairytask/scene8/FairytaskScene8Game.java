/*
 * Single game object for scene 8, which names itself by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.fairytask.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene8Game extends BaseStoryGame<FairytaskScene8World, FairytaskScene8Asset> {

	private static FairytaskScene8Game instance;

	/**
	 * Creates the instance on the first call, then returns that same object on every later call.
	 */
	public static FairytaskScene8Game getInstance() {
		if (instance == null) {
			instance = new FairytaskScene8Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
