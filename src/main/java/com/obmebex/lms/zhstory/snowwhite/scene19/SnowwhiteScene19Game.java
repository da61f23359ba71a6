/*
 * Entry game class for scene 19, pairing its world and asset types; one instance is created on the
 * first getInstance call and reused afterwards.
 */
package com.obmebex.lms.zhstory.snowwhite.scene19;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏进口
 */
public class SnowwhiteScene19Game extends BaseStoryGame<SnowwhiteScene19World, SnowwhiteScene19Asset> {

    private static SnowwhiteScene19Game instance;

    public static SnowwhiteScene19Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene19Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
