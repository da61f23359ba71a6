/*
 * Scene-two asset holder that only passes its JadeGame on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.tree.pig.scene2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene2Asset extends BaseStoryAsset {

	public TreePigScene2Asset(JadeGame<?, ?> jadeGame) {
		super(jadeGame);
	}

}
