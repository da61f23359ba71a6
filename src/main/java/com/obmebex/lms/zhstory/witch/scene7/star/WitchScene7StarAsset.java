/*
 * Scene-7 star asset that passes its game to BaseZhstoryAsset and adds nothing.
 */
package com.obmebex.lms.zhstory.witch.scene7.star;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class WitchScene7StarAsset extends BaseZhstoryAsset {

	public WitchScene7StarAsset(JadeGame<?, ?> game) {
		super(game);
	}
}
