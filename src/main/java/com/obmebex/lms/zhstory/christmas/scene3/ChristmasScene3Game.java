/*
 * Game for Christmas scene 3, typed to its world and asset classes and named by the scene3
 * AssetInfo.TYPE key.
 */
package com.obmebex.lms.zhstory.christmas.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene3Game extends BaseStoryGame<ChristmasScene3World, ChristmasScene3Asset>{

    static private ChristmasScene3Game instance;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    static public ChristmasScene3Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene3Game();
        }
        return instance;
    }


    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
