/*
 * Lazily created single game for scene 6, named by AssetInfo.TYPE so it is tied to that scene's
 * asset table.
 */
package com.obmebex.lms.zhstory.fairytask.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene6Game extends BaseStoryGame<FairytaskScene6World, FairytaskScene6Asset> {

	private static FairytaskScene6Game instance;

	public static FairytaskScene6Game getInstance() {
		if (instance == null) {
			instance = new FairytaskScene6Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
