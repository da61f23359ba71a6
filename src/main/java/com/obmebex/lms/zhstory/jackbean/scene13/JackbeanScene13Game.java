/*
 * BaseStoryGame typed to the scene 13 world and asset classes. getInstance creates the shared
 * instance on first use. newInstance always replaces it, so later getInstance calls return the
 * replacement.
 */
package com.obmebex.lms.zhstory.jackbean.scene13;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * Game
 */
public class JackbeanScene13Game extends BaseStoryGame<JackbeanScene13World, JackbeanScene13Asset> {

    private static JackbeanScene13Game instance;

    // 获取游戏实例
    public static JackbeanScene13Game getInstance() {
        if (instance == null) {
            instance = new JackbeanScene13Game();
        }
        return instance;
    }

    public static JackbeanScene13Game newInstance() {
        instance = new JackbeanScene13Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
