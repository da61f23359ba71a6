/*
 * Asset holder for this scene; it only passes the game on to the base story asset.
 */
package com.obmebex.lms.zhstory.magicsmile.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicsmileScene1Asset extends BaseStoryAsset {

	public MagicsmileScene1Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
