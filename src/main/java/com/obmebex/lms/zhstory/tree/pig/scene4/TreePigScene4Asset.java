/*
 * Scene-4 asset type that adds nothing to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.tree.pig.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene4Asset extends BaseStoryAsset {

	public TreePigScene4Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
