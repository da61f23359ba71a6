/*
 * Holds one scene 6 game: getInstance creates it on the first call and returns that same object
 * afterwards, and getGameName reports the witch.scene6 asset type.
 */
package com.obmebex.lms.zhstory.witch.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏程序主入口
 */
public class WitchScene6Game extends BaseStoryGame<WitchScene6World, WitchScene6Asset> {

    private static WitchScene6Game instance;

    public static WitchScene6Game getInstance() {
        if (instance == null) {
            instance = new WitchScene6Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
