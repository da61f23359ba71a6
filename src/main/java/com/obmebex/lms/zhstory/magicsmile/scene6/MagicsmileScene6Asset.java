/*
 * Gives the scene its own asset type by passing the game straight to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.magicsmile.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicsmileScene6Asset extends BaseStoryAsset {
	public MagicsmileScene6Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
