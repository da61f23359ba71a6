/*
 * Story game for scene17, typed to its world and asset classes; getInstance lazily builds one
 * shared instance, and getGameName returns scene17's AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene17;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene17Game extends BaseStoryGame<SnowwhiteScene17World, SnowwhiteScene17Asset> {

    public static SnowwhiteScene17Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene17Game();
        }

        return instance;
    }

    private static SnowwhiteScene17Game instance;

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
