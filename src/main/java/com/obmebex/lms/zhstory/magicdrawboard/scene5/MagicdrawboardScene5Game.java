/*
 * Keeps one scene-5 game object, created lazily by getInstance or replaced by newInstance, and
 * names the game with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class MagicdrawboardScene5Game extends BaseStoryGame<MagicdrawboardScene5World, MagicdrawboardScene5Asset> {

	private static MagicdrawboardScene5Game instance;
	
	public static MagicdrawboardScene5Game getInstance() {
		if(instance == null){
			instance = new MagicdrawboardScene5Game();
		}
		return instance;
	}

	/**
	 * Always replaces the stored instance, so later getInstance calls return this new one.
	 */
	public static MagicdrawboardScene5Game newInstance() {
		instance = new MagicdrawboardScene5Game();
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
