/*
 * Holds one knife scene game: getInstance creates it on the first call and returns it afterwards,
 * and getGameName reports the witch.scene6.knife asset type.
 */
package com.obmebex.lms.zhstory.witch.scene6.knife;

import com.obmebex.lms.zhstory.BaseZhstoryGame;

/**
 * 游戏程序主入口
 */
public class WitchScene6KnifeGame extends BaseZhstoryGame<WitchScene6KnifeWorld, WitchScene6KnifeAsset> {

    private static WitchScene6KnifeGame instance;

    public static WitchScene6KnifeGame getInstance() {
        if (instance == null) {
            instance = new WitchScene6KnifeGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
