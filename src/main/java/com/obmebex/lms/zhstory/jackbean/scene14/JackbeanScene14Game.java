/*
 * BaseStoryGame for scene 14. getInstance creates the shared instance on first use, and
 * newInstance replaces it. getGameName resolves AssetInfo in this package, so it returns the scene
 * 14 type.
 */
package com.obmebex.lms.zhstory.jackbean.scene14;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * Game
 */
public class JackbeanScene14Game extends BaseStoryGame<JackbeanScene14World, JackbeanScene14Asset> {

    private static JackbeanScene14Game instance;

    // 获取游戏实例
    public static JackbeanScene14Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene14Game();
        }
        return instance;
    }

    public static JackbeanScene14Game newInstance() {
        instance = new JackbeanScene14Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
