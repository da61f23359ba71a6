/*
 * Asset holder for this scene; it only passes the game on to the base story asset.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicdrawboardScene8Asset extends BaseStoryAsset {

	public MagicdrawboardScene8Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
