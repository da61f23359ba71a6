/*
 * Game object for scene 8, typed to its world and asset classes and named by the scene-8 AssetInfo
 * TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene8Game extends BaseStoryGame<SnowwhiteScene8World, SnowwhiteScene8Asset> {

    private static SnowwhiteScene8Game instance = null;

    /** 返回单例 */
    public static SnowwhiteScene8Game getInstance() {
        // The first call creates the instance; the check has no locking, and the public
        // constructor still allows separate instances.
        if (instance == null) {
            instance = new SnowwhiteScene8Game();
        }
        return instance;
    }

    public SnowwhiteScene8Game() {
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
