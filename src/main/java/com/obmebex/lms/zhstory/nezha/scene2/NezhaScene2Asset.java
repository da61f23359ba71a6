/*
 * Ties scene 2's assets to a game by passing that game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene2Asset extends BaseStoryAsset {

	public NezhaScene2Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
