/*
 * Adds nothing to BaseStoryAsset and only passes the game to the superclass.
 */
package com.obmebex.lms.zhstory.magicsmile.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class MagicsmileScene7Asset extends BaseStoryAsset {
	
	public MagicsmileScene7Asset(JadeGame<?,?> game) {
		super(game);
	}	
}
