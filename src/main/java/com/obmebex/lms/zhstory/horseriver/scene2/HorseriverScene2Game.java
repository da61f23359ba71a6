/*
 * Keeps one lazily created game for the second horseriver scene, made on the first getInstance
 * call and named by the scene2 AssetInfo.TYPE string.
 */
package com.obmebex.lms.zhstory.horseriver.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class HorseriverScene2Game extends BaseStoryGame<HorseriverScene2World, HorseriverScene2Asset> {

    private static HorseriverScene2Game instance;

    public static HorseriverScene2Game getInstance() {
        if (instance == null) {
            instance = new HorseriverScene2Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
