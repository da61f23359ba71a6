/*
 * Holds one lazily created game for this round, typed with its world and asset classes, and names
 * it AssetInfo.TYPE so it is tied to this package's asset list.
 */
package com.obmebex.lms.zhstory.popup.start.game6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class PopupStartGame6Game extends BaseStoryGame<PopupStartGame6World, PopupStartGame6Asset> {

	private static PopupStartGame6Game instance;

	public static PopupStartGame6Game getInstance () {
		if (instance == null) {
			instance = new PopupStartGame6Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
