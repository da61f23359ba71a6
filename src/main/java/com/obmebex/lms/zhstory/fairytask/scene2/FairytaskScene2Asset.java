/*
 * Gives this scene's game its asset type; the constructor only passes the game on to
 * BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.fairytask.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * This class adds nothing beyond BaseStoryAsset for this scene.
 */
public class FairytaskScene2Asset extends BaseStoryAsset {

	public FairytaskScene2Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
