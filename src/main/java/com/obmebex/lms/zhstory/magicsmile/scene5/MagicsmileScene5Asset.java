/*
 * Asset holder for scene 5 that adds nothing to BaseStoryAsset except forwarding the game.
 */
package com.obmebex.lms.zhstory.magicsmile.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicsmileScene5Asset extends BaseStoryAsset {

	public MagicsmileScene5Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
