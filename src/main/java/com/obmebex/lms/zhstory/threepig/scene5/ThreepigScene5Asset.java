/*
 * Scene 5 asset holder that adds nothing to BaseStoryAsset and only passes the game on.
 */
package com.obmebex.lms.zhstory.threepig.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene5Asset extends BaseStoryAsset {

	public ThreepigScene5Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
