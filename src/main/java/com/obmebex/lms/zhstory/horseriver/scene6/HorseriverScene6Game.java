/*
 * Game entry for this scene, wiring its world and asset types into the story base and naming
 * itself by the asset key.
 */
package com.obmebex.lms.zhstory.horseriver.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class HorseriverScene6Game extends BaseStoryGame<HorseriverScene6World, HorseriverScene6Asset> {

    private static HorseriverScene6Game instance;

    /**
     * Creates one shared instance on the first call, and every later call returns that same
     * object.
     */
    public static HorseriverScene6Game getInstance() {
        if (instance == null) {
            instance = new HorseriverScene6Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
