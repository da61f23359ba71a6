/*
 * Scene-9 asset that passes its game to BaseStoryAsset and adds nothing.
 */
package com.obmebex.lms.zhstory.witch.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class WitchScene9Asset extends BaseStoryAsset {

	public WitchScene9Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
