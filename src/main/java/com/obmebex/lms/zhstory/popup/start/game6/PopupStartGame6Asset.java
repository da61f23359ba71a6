/*
 * Asset holder for this round; it passes the game to BaseStoryAsset and adds nothing of its own.
 */
package com.obmebex.lms.zhstory.popup.start.game6;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class PopupStartGame6Asset extends BaseStoryAsset {

	public PopupStartGame6Asset(JadeGame<?, ?> input) {
		super(input);
	}

}
