package com.obmebex.lms.zhstory.fairytask.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class FairytaskScene4Asset extends BaseStoryAsset{

	/**
	 * Create the asset loader of this scene.
	 *
	 * @param game The game which the asset loader is associated to.
	 */
	public FairytaskScene4Asset(JadeGame<?, ?> game) {
		// All loading behaviour comes from BaseStoryAsset; this scene adds nothing of its own.
		super(game);
	}

}
