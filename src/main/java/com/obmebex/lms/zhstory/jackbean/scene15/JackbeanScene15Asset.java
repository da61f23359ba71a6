/*
 * Gives scene 15 its story asset type. All of its behaviour comes from BaseStoryAsset, which is
 * built with the game.
 */
package com.obmebex.lms.zhstory.jackbean.scene15;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class JackbeanScene15Asset extends BaseStoryAsset {

	public JackbeanScene15Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
