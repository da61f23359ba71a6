/*
 * Scene-five game, typed on its world and asset classes, named after AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene5;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene5Game extends BaseStoryGame<SnowwhiteScene5World, SnowwhiteScene5Asset> {
    private static SnowwhiteScene5Game instance;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static SnowwhiteScene5Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene5Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
