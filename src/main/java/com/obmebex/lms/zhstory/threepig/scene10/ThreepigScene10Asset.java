/*
 * Scene asset holder that adds nothing to BaseStoryAsset and only passes the game to the
 * superclass constructor.
 */
package com.obmebex.lms.zhstory.threepig.scene10;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene10Asset extends BaseStoryAsset {

	public ThreepigScene10Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
