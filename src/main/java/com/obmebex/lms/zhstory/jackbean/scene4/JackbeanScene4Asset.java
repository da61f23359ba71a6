/*
 * Scene-4 asset helper that only passes its game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.jackbean.scene4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 图片、动画等资源加载辅助
 */
public class JackbeanScene4Asset extends BaseStoryAsset {

	public JackbeanScene4Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
