/*
 * Ties scene 10's assets to a game by passing that game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene10;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene10Asset extends BaseStoryAsset {

	public NezhaScene10Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
