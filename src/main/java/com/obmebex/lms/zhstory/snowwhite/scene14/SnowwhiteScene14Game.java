/*
 * Game entry for the scene that ties its world and asset types to BaseStoryGame and names itself
 * with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene14;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene14Game extends BaseStoryGame<SnowwhiteScene14World, SnowwhiteScene14Asset> {

	private static SnowwhiteScene14Game instance;

	/**
	 * Creates the shared instance lazily on the first call, but the public constructor still
	 * allows separate instances.
	 */
	public static SnowwhiteScene14Game getInstance() {
		if (instance == null) {
			instance = new SnowwhiteScene14Game();
		}

		return instance;
	}

	public SnowwhiteScene14Game() {
		super();
	}

	@Override
	public String getGameName () { return AssetInfo.TYPE; }
}
