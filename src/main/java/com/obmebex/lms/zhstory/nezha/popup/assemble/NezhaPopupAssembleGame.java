/*
 * Provides one assemble-popup game object, created on the first getInstance call and returned by
 * every later call. The game reports the shared asset-type key as its name.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.lms.zhstory.BasePopupGame;

public class NezhaPopupAssembleGame extends BasePopupGame<NezhaPopupAssembleWorld, NezhaPopupAssembleAsset> {

	private static NezhaPopupAssembleGame instance;

	public static NezhaPopupAssembleGame getInstance() {
		if (instance == null) {
			instance = new NezhaPopupAssembleGame();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
