/*
 * Scene asset holder that adds nothing to BaseStoryAsset beyond passing the game on.
 */
package com.obmebex.lms.zhstory.magicsmile.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicsmileScene3Asset extends BaseStoryAsset {

	public MagicsmileScene3Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
