/*
 * Scene 24 asset holder that only passes the game on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.snowwhite.scene24;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class SnowwhiteScene24Asset extends BaseStoryAsset{

	public SnowwhiteScene24Asset(JadeGame<?, ?> mGame) {
		super(mGame);
	}

}
