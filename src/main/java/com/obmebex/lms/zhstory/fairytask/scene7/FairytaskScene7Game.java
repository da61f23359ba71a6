/*
 * Keeps one lazily created scene 7 game, typed to its world and asset classes, and names it with
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.fairytask.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene7Game extends BaseStoryGame<FairytaskScene7World, FairytaskScene7Asset> {

	private static FairytaskScene7Game instance;

	public static FairytaskScene7Game getInstance() {
		if( instance == null ) {
			instance = new FairytaskScene7Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
