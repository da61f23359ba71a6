/*
 * Single game object for scene 21 that binds its world and asset types to BaseStoryGame and takes
 * its name from AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene21;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene21Game extends BaseStoryGame<SnowwhiteScene21World, SnowwhiteScene21Asset> {

    private static SnowwhiteScene21Game instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SnowwhiteScene21Game getInstance()
    {
        if (instance == null)
        {
            instance = new SnowwhiteScene21Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
