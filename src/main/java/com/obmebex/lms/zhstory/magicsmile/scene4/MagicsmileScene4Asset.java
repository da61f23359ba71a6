/*
 * Asset holder for scene 4 that adds nothing to BaseStoryAsset except forwarding the game.
 */
package com.obmebex.lms.zhstory.magicsmile.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicsmileScene4Asset extends BaseStoryAsset {

	public MagicsmileScene4Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
