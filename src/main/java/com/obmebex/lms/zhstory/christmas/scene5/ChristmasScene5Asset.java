/*
 * Adds nothing to BaseStoryAsset; the constructor only hands the game on.
 */
package com.obmebex.lms.zhstory.christmas.scene5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class ChristmasScene5Asset extends BaseStoryAsset {

	public ChristmasScene5Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
