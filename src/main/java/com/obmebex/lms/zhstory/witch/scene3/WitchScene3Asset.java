/*
 * Asset holder for witch scene three that only hands the game to its base class.
 */
package com.obmebex.lms.zhstory.witch.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class WitchScene3Asset extends BaseStoryAsset {

	public WitchScene3Asset(JadeGame<?, ?> jadeGame) {
		super(jadeGame);
	}
}
