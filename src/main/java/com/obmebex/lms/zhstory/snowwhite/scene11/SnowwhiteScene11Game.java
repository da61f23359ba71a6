/*
 * Scene 11 game, held as a lazily created singleton, typed with this scene's world and asset
 * classes and named by the AssetInfo TYPE key.
 */
package com.obmebex.lms.zhstory.snowwhite.scene11;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏界面
 */
public class SnowwhiteScene11Game extends BaseStoryGame<SnowwhiteScene11World, SnowwhiteScene11Asset> {

    private static SnowwhiteScene11Game instance;

    public static SnowwhiteScene11Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene11Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
