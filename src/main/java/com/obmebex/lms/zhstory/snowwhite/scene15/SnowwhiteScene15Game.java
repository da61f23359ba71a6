/*
 * Game entry for the scene, created lazily as one shared instance; it is tied to this scene's
 * world and asset types and named by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene15;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene15Game extends BaseStoryGame<SnowwhiteScene15World, SnowwhiteScene15Asset> {

    private static SnowwhiteScene15Game instance;

    /**
     * The first call creates the instance and later calls return it; there is no synchronization.
     */
    public static SnowwhiteScene15Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene15Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
