/*
 * Scene-5 asset holder that only hands the game to BaseStoryAsset's constructor.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene5Asset extends BaseStoryAsset {

	public MagicdrawboardScene5Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
