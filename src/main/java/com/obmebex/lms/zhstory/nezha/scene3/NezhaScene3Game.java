/*
 * Lazily created, single game object for the scene, typed to NezhaScene3World and
 * NezhaScene3Asset, whose name comes from AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.nezha.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene3Game extends BaseStoryGame<NezhaScene3World, NezhaScene3Asset> {

	private static NezhaScene3Game instance;

	public static NezhaScene3Game getInstance() {
		if (instance == null) {
			instance = new NezhaScene3Game();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
