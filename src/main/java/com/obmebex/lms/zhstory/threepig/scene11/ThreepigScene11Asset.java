/*
 * Binds this scene's game to the framework's story asset loading, adding no behaviour of its own.
 */
package com.obmebex.lms.zhstory.threepig.scene11;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 游戏资源初始化类
 * 
 *
 */
public class ThreepigScene11Asset extends BaseStoryAsset {

    public ThreepigScene11Asset(JadeGame<?, ?> game) {
		super(game);
	}

}
