/*
 * Lazily created single game for the first witch scene, pairing WitchScene1World with
 * WitchScene1Asset and reporting the scene AssetInfo TYPE "witch.scene1" as its name.
 */
package com.obmebex.lms.zhstory.witch.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class WitchScene1Game extends BaseStoryGame<WitchScene1World, WitchScene1Asset> {

    private static WitchScene1Game instance;

    public static WitchScene1Game getInstance() {
        if (instance == null) {
            instance = new WitchScene1Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
