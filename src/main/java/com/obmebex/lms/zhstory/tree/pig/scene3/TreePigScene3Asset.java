/*
 * Scene-3 asset type that adds nothing to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.tree.pig.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class TreePigScene3Asset extends BaseStoryAsset {

	public TreePigScene3Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
