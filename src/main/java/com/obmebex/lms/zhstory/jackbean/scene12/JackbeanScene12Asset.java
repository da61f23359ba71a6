/*
 * Asset holder for scene 12; it adds nothing to BaseStoryAsset beyond passing the game to its
 * constructor.
 */
package com.obmebex.lms.zhstory.jackbean.scene12;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene12Asset extends BaseStoryAsset {

	public JackbeanScene12Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
