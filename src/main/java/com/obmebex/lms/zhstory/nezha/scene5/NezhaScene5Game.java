/*
 * Game for scene 5, held as a lazily created singleton, whose name is AssetInfo.TYPE,
 * "nezha.scene5", from this package.
 */
package com.obmebex.lms.zhstory.nezha.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene5Game extends BaseStoryGame<NezhaScene5World, NezhaScene5Asset> {

	private static NezhaScene5Game instance;

	public static NezhaScene5Game getInstance() {
		if (instance == null) {
			instance = new NezhaScene5Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
