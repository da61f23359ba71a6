/*
 * Asset holder for scene four that only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.horseriver.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class HorseriverScene4Asset extends BaseStoryAsset{

	public HorseriverScene4Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
