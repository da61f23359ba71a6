/*
 * Lazily created singleton for this scene that ties the world and asset types together and names
 * itself with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene6Game extends BaseStoryGame<SnowwhiteScene6World, SnowwhiteScene6Asset> {

    private static SnowwhiteScene6Game instance;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static SnowwhiteScene6Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene6Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
