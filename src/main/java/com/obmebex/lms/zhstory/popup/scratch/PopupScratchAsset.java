/*
 * Asset holder for the scratch popup; it only passes the game to the base asset class.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

public class PopupScratchAsset extends BaseZhstoryAsset {

	public PopupScratchAsset(JadeGame<?,?> game) {
		super(game);
	}

}
