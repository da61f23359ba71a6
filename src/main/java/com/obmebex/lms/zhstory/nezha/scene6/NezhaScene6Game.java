/*
 * Game for scene 6, held as a lazily created singleton, whose name is AssetInfo.TYPE,
 * "nezha.scene6", from this package's AssetInfo.
 */
package com.obmebex.lms.zhstory.nezha.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene6Game extends BaseStoryGame<NezhaScene6World, NezhaScene6Asset> {
    
	private static NezhaScene6Game instance;
    
	public static NezhaScene6Game getInstance() {
		if (instance == null) {
			instance = new NezhaScene6Game();
		}
		return instance;
	}
    
	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
