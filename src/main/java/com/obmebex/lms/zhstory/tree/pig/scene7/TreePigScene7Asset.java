/*
 * Ties the scene 7 asset class to BaseStoryAsset; the constructor only passes the game up.
 */
package com.obmebex.lms.zhstory.tree.pig.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene7Asset extends BaseStoryAsset {

	public TreePigScene7Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
