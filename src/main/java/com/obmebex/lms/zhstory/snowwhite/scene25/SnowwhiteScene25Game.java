/*
 * Ties scene 25's world and asset types together; getInstance creates one shared instance on its
 * first call and returns that same object afterwards.
 */
package com.obmebex.lms.zhstory.snowwhite.scene25;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene25Game extends BaseStoryGame<SnowwhiteScene25World, SnowwhiteScene25Asset> {

    private static SnowwhiteScene25Game instance;

    public static SnowwhiteScene25Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene25Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
