/*
 * Game for Christmas scene 4, typed to its world and asset classes and named by the scene4
 * AssetInfo.TYPE key.
 */
package com.obmebex.lms.zhstory.christmas.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene4Game extends BaseStoryGame<ChristmasScene4World, ChristmasScene4Asset>{

    static private ChristmasScene4Game instance;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    static public ChristmasScene4Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene4Game();
        }
        return instance;
    }


    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
