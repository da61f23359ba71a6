/*
 * Adds nothing to BaseStoryAsset; it only passes the game to the parent constructor.
 */
package com.obmebex.lms.zhstory.nezha.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene4Asset extends BaseStoryAsset {

	public NezhaScene4Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
