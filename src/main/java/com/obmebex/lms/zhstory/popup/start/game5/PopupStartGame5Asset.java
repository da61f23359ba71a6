/*
 * Asset holder for this round; it passes the game to BaseStoryAsset and adds nothing of its own.
 */
package com.obmebex.lms.zhstory.popup.start.game5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class PopupStartGame5Asset extends BaseStoryAsset {

	public PopupStartGame5Asset(JadeGame<?, ?> input) {
		super(input);
	}

}
