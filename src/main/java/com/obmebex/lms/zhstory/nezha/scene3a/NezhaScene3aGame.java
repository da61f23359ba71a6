/*
 * Lazily created, single game object for the scene, typed to NezhaScene3aWorld and
 * NezhaScene3aAsset, whose name comes from this package's AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.nezha.scene3a;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene3aGame extends BaseStoryGame<NezhaScene3aWorld, NezhaScene3aAsset> {

	private static NezhaScene3aGame instance;

	public static NezhaScene3aGame getInstance() {
		if (instance == null) {
			instance = new NezhaScene3aGame();
		}

		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
