/*
 * Ties scene 11's assets to a game by passing that game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene11;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene11Asset extends BaseStoryAsset {

	public NezhaScene11Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
