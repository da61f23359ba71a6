/*
 * Game for this scene, kept as one lazily created instance and named by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.snowwhite.scene20;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class SnowwhiteScene20Game extends BaseStoryGame<SnowwhiteScene20World, SnowwhiteScene20Asset> {

    private static SnowwhiteScene20Game instance;

    /**
     * Builds the game on the first call and returns that same object on later calls.
     */
    public static SnowwhiteScene20Game getInstance() {
        if (instance == null) {
            instance = new SnowwhiteScene20Game();
        }

        return instance;
    }

    /**
     * Reads the static field on each call, so the name follows any reassignment of TYPE.
     */
    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
