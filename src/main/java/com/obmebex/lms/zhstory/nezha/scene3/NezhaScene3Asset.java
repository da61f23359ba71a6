/*
 * Asset holder for this scene that only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene3Asset extends BaseStoryAsset {

	public NezhaScene3Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
