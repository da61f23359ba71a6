/*
 * Scene-one asset holder that only passes its JadeGame on to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.tree.pig.scene1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene1Asset extends BaseStoryAsset {

	public TreePigScene1Asset(JadeGame<?, ?> jadeGame) {
		super(jadeGame);
	}

}
