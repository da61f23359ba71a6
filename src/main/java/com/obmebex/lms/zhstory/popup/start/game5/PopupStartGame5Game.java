/*
 * Holds one lazily created game for this round, typed with its world and asset classes, and names
 * it AssetInfo.TYPE so it is tied to this package's asset list.
 */
package com.obmebex.lms.zhstory.popup.start.game5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class PopupStartGame5Game extends BaseStoryGame<PopupStartGame5World, PopupStartGame5Asset> {

	private static PopupStartGame5Game instance;

	public static PopupStartGame5Game getInstance () {
		if (instance == null) {
			instance = new PopupStartGame5Game();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
