/*
 * Scene-four game, typed on its world and asset classes, named after AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene4Game extends BaseStoryGame<SnowwhiteScene4World, SnowwhiteScene4Asset> {
    private static SnowwhiteScene4Game instance;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static SnowwhiteScene4Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene4Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
