/*
 * Asset holder for scene 6 that only passes its game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.nezha.scene6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class NezhaScene6Asset extends BaseStoryAsset {
    
	public NezhaScene6Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
