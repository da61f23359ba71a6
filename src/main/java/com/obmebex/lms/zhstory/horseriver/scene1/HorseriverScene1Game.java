/*
 * Keeps one lazily created game for the first horseriver scene, made on the first getInstance call
 * and named by the scene1 AssetInfo.TYPE string.
 */
package com.obmebex.lms.zhstory.horseriver.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class HorseriverScene1Game extends BaseStoryGame<HorseriverScene1World, HorseriverScene1Asset> {

    private static HorseriverScene1Game instance;

    public static HorseriverScene1Game getInstance() {
        if (instance == null) {
            instance = new HorseriverScene1Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
