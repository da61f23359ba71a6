/*
 * Creates one game for this scene on first request and names it with the scene's asset type
 * string, which ties it to that asset list.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicdrawboardScene8Game extends BaseStoryGame<MagicdrawboardScene8World, MagicdrawboardScene8Asset> {

	private static MagicdrawboardScene8Game instance = null;

	public static MagicdrawboardScene8Game getInstance() {
		if (instance == null) {
			instance = new MagicdrawboardScene8Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
