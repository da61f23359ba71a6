/*
 * Asset holder for the diy popup that adds nothing beyond BaseStoryAsset and hands the game to it.
 */
package com.obmebex.lms.zhstory.nezha.popup.diy;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaPopupDiyAsset extends BaseStoryAsset {

	/**
	 * @param game 游戏实例
	 */
	public NezhaPopupDiyAsset(JadeGame<?, ?> game) {
		super(game);
	}

}
