/*
 * Gives scene 16 its story asset type. All of its behaviour comes from BaseStoryAsset, which is
 * built with the game.
 */
package com.obmebex.lms.zhstory.jackbean.scene16;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene16Asset extends BaseStoryAsset {

	public JackbeanScene16Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
