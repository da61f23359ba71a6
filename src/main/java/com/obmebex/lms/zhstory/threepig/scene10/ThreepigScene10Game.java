/*
 * Entry point for this scene, typed with its world and asset classes. It keeps one static instance
 * and reports AssetInfo.TYPE as its game name.
 */
package com.obmebex.lms.zhstory.threepig.scene10;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene10Game extends BaseStoryGame<ThreepigScene10World, ThreepigScene10Asset> {

	private static ThreepigScene10Game instance;

	public static ThreepigScene10Game getInstance() {
		if (instance == null) {
			instance = new ThreepigScene10Game();
		}

		return instance;
	}

	/**
	 * Replaces the cached instance unconditionally, so later getInstance calls return this new
	 * object.
	 */
	public static ThreepigScene10Game newInstance() {
		instance = new ThreepigScene10Game();
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
