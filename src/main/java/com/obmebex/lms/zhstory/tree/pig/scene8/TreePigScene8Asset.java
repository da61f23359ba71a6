/*
 * Ties the scene 8 asset class to BaseStoryAsset; the constructor only passes the game up.
 */
package com.obmebex.lms.zhstory.tree.pig.scene8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene8Asset extends BaseStoryAsset {

	public TreePigScene8Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
