/*
 * Lazily created singleton game for the scratch popup, linking its world and asset types and
 * naming itself by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupScratchGame extends BasePopupGame<PopupScratchWorld, PopupScratchAsset> {
	private static PopupScratchGame instance;

	public static PopupScratchGame getInstance() {
		if (instance == null) {
			instance = new PopupScratchGame();
		}
		return instance;
	}
	
	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
