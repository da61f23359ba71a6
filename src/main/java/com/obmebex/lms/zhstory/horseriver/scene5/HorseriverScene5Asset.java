/*
 * Asset holder for scene five that only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.horseriver.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class HorseriverScene5Asset extends BaseStoryAsset{

	public HorseriverScene5Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
