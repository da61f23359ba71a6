/*
 * Asset holder for scene 13; it only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.jackbean.scene13;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Asset
 */
public class JackbeanScene13Asset extends BaseStoryAsset {

	public JackbeanScene13Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
