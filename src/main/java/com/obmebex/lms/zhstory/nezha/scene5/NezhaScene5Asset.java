/*
 * Asset holder for scene 5 that only passes its game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene5Asset extends BaseStoryAsset {

	public NezhaScene5Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
