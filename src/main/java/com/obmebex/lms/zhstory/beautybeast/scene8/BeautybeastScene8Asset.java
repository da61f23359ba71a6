/*
 * Hands the game to BaseStoryAsset and adds no members of its own for scene 8.
 */
package com.obmebex.lms.zhstory.beautybeast.scene8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene8Asset extends BaseStoryAsset {

	public BeautybeastScene8Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
