/*
 * A lazily created singleton entry point for scene 24 that ties its world and asset types together
 * and names itself with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene24;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏主入口
 */
public class SnowwhiteScene24Game extends BaseStoryGame<SnowwhiteScene24World, SnowwhiteScene24Asset> {

    /**
     * Not synchronized, so the first caller creates the instance.
     */
    public static SnowwhiteScene24Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene24Game();
        }

        return instance;
    }

    private static SnowwhiteScene24Game instance;

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
