/*
 * Game object for scene 7, typed to its world and asset classes and named by the scene-7 AssetInfo
 * TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene7Game extends BaseStoryGame<SnowwhiteScene7World, SnowwhiteScene7Asset> {

    private static SnowwhiteScene7Game instance = null;

    /** 返回单例 */
    public static SnowwhiteScene7Game getInstance() {
        // The first call creates the instance; the check has no locking, and the public
        // constructor still allows separate instances.
        if (instance == null) {
            instance = new SnowwhiteScene7Game();
        }
        return instance;
    }

    public SnowwhiteScene7Game() {
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
