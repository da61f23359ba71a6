/*
 * Scene 13's game class, binding the world and asset types through BaseStoryGame and naming itself
 * with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene13;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene13Game extends BaseStoryGame<SnowwhiteScene13World, SnowwhiteScene13Asset> {

    private static SnowwhiteScene13Game instance;

    /**
     * Lazily creates one instance on the first call and returns that same instance on every later
     * call.
     */
    public static SnowwhiteScene13Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene13Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
