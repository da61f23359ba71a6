/*
 * Resource manager for this scene; it only passes the game to BaseStoryAsset.
 */
package com.obmebex.lms.zhstory.christmas.scene7;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

/**
 * 资源管理器
 */
public class ChristmasScene7Asset extends BaseStoryAsset {
	public ChristmasScene7Asset(JadeGame<?, ?> game2) {
		super(game2);
	}
}
