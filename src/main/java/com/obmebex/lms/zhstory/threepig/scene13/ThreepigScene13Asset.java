/*
 * Scene 13 asset holder that adds nothing to BaseStoryAsset and only forwards the game to it.
 */
package com.obmebex.lms.zhstory.threepig.scene13;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene13Asset extends BaseStoryAsset {
	public ThreepigScene13Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
