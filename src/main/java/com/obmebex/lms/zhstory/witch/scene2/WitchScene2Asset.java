/*
 * Asset holder for witch scene two that only hands the game to its base class.
 */
package com.obmebex.lms.zhstory.witch.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class WitchScene2Asset extends BaseZhstoryAsset {

	public WitchScene2Asset(JadeGame<?, ?> jadeGame) {
		super(jadeGame);
	}
}
