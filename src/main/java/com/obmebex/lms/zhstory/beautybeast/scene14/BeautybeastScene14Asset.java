/*
 * Asset holder for scene 14 that only passes the owning game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.beautybeast.scene14;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class BeautybeastScene14Asset extends BaseStoryAsset{

	public BeautybeastScene14Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
