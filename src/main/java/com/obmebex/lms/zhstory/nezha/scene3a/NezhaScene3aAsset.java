/*
 * Asset holder for this scene that only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene3a;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene3aAsset extends BaseStoryAsset {

	public NezhaScene3aAsset(JadeGame<?, ?> game) {
		super(game);
	}
}
