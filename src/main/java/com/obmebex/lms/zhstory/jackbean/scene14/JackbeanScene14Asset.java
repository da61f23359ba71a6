/*
 * Asset holder for scene 14; it only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.jackbean.scene14;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Asset
 */
public class JackbeanScene14Asset extends BaseStoryAsset {

	public JackbeanScene14Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
