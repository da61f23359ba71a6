/*
 * Gives this scene's game its asset type; the constructor only hands the game up to
 * BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.christmas.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * Adds nothing to the base story asset; it exists so the game can be typed with a scene-specific
 * asset class.
 */
public class ChristmasScene9Asset extends BaseStoryAsset {

	public ChristmasScene9Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
