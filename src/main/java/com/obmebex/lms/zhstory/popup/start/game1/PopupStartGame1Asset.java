/*
 * Asset class of the popup; it adds no members and only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.popup.start.game1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class PopupStartGame1Asset extends BaseStoryAsset {

    public PopupStartGame1Asset(JadeGame<?, ?> game ) {
		super(game);
	}
	
}
