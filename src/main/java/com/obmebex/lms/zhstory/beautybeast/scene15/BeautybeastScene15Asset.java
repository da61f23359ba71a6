/*
 * Asset holder for scene 15 that only passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene15;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene15Asset extends BaseStoryAsset{

	public BeautybeastScene15Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
