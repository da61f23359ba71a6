/*
 * Scene 7's asset class; it adds nothing and passes the game straight to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.fairytask.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class FairytaskScene7Asset extends BaseStoryAsset {

	public FairytaskScene7Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
