/*
 * Lazily created single game object for this scene, named by the asset key in AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏逻辑入口
 */
public class SnowwhiteScene2Game extends BaseStoryGame<SnowwhiteScene2World, SnowwhiteScene2Asset> {

    private static SnowwhiteScene2Game instance;

    /**
     * The instance is built on the first call, and every later call returns that same object.
     */
    public static SnowwhiteScene2Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene2Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
