/*
 * Lazily created singleton game for the diy popup, named by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.nezha.popup.diy;

import com.obmebex.lms.zhstory.BasePopupGame;

public class NezhaPopupDiyGame extends BasePopupGame<NezhaPopupDiyWorld, NezhaPopupDiyAsset> {

	private static NezhaPopupDiyGame instance;

	/**
	 * 获取此游戏单例
	 *
	 * @return 游戏单例
	 */
	public static NezhaPopupDiyGame getInstance() {
		// Created on the first call; later calls return that same instance.
		if (NezhaPopupDiyGame.instance == null) {
			NezhaPopupDiyGame.instance = new NezhaPopupDiyGame();
		}
		return NezhaPopupDiyGame.instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}
}
