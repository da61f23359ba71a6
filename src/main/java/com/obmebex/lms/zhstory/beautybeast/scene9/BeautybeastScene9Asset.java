/*
 * Hands the game to BaseStoryAsset and adds no members of its own for scene 9.
 */
package com.obmebex.lms.zhstory.beautybeast.scene9;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene9Asset extends BaseStoryAsset {

	public BeautybeastScene9Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
