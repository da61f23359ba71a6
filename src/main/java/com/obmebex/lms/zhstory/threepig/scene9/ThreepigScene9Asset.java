/*
 * Holds the scene's assets and adds no behavior; construction passes the game straight to the base
 * class.
 */
package com.obmebex.lms.zhstory.threepig.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ThreepigScene9Asset extends BaseStoryAsset {

	public ThreepigScene9Asset(JadeGame<?, ?> game) {
		super(game);
	}
	
}
