/*
 * Scene 11 story game, reached through one shared instance, whose name ties it to the scene 11
 * asset list.
 */
package com.obmebex.lms.zhstory.christmas.scene11;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene11Game extends BaseStoryGame<ChristmasScene11World, ChristmasScene11Asset> {

    private static ChristmasScene11Game instance;

    /**
     * The instance is built on the first call, and every later call returns that same object.
     */
    public static ChristmasScene11Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene11Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
