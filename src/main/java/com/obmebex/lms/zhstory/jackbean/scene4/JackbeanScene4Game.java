/*
 * Holds the scene-4 story game as a static instance, bound to its world and asset types. It names
 * itself by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.jackbean.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class JackbeanScene4Game extends BaseStoryGame<JackbeanScene4World, JackbeanScene4Asset> {

	private static JackbeanScene4Game instance;

	/**
	 * 获取游戏实例，不存在时新建
	 */
	public static JackbeanScene4Game getInstance() {
		// The instance is created lazily on first request and reused afterwards.
		if (instance == null) {
			instance = new JackbeanScene4Game();
		}
		return instance;
	}

	/**
	 * 新建游戏实例
	 */
	public static JackbeanScene4Game newInstance() {
		// Replaces the held instance, so later getInstance calls return this new game.
		return (instance = new JackbeanScene4Game());
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
