/*
 * Asset holder for this scene with nothing of its own; it only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene21;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene21Asset extends BaseStoryAsset {

	public SnowwhiteScene21Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
