/*
 * Story game for scene18, typed to its world and asset classes; getInstance lazily builds one
 * shared instance, and getGameName returns scene18's AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene18;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene18Game extends BaseStoryGame<SnowwhiteScene18World, SnowwhiteScene18Asset> {

    private static SnowwhiteScene18Game instance;

    public static SnowwhiteScene18Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene18Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
