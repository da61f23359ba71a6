/*
 * Ties scene 3's world and asset types together; getInstance creates one shared instance on its
 * first call and returns it afterwards.
 */
package com.obmebex.lms.zhstory.snowwhite.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene3Game extends BaseStoryGame<SnowwhiteScene3World, SnowwhiteScene3Asset> {
	private static SnowwhiteScene3Game instance;

	public static SnowwhiteScene3Game getInstance() {
		if (instance == null) {
			instance = new SnowwhiteScene3Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
