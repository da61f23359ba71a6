/*
 * Asset holder for scene 11; it adds nothing to BaseStoryAsset beyond passing the game to its
 * constructor.
 */
package com.obmebex.lms.zhstory.jackbean.scene11;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene11Asset extends BaseStoryAsset {

	public JackbeanScene11Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
